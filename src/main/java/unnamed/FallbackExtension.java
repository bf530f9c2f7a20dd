/*
 * Default extension, used when no extension class is configured or the configured one cannot be
 * built: it reports version "0.0.0" and returns null for both token and uid.
 */
package unnamed;

import android.content.Context;

import com.selrovel.protocol.android.AbstractExtension;

class FallbackExtension extends AbstractExtension {

	final LwpManager manager;

	FallbackExtension(LwpManager manager, Context context) {
		super(context);
		this.manager = manager;
	}

	@Override
	public String appVersion() {
		return "0.0.0";
	}
	
	@Override
	public String token() {
		return null;
	}

	@Override
	public String uid() {
		return null;
	}
}
