/*
 * Holds two ordered hook lists. RpcInvocationHandler runs the before list ahead of argument
 * encoding and the after list once the body has been set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class HookChain {

	private List<Hook> before = new ArrayList<Hook>();

	private List<Hook> after = new ArrayList<Hook>();

	public synchronized void addBefore(Hook hook) {
		before.add(hook);
	}

	public void runBefore(RequestContext ctx) {
		for (Hook hook : before) {
			hook.apply(ctx);
		}
	}

	public void runAfter(RequestContext ctx) {
		for (Hook hook : after) {
			hook.apply(ctx);
		}
	}
}
