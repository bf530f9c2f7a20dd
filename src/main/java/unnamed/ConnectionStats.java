package unnamed;

public class ConnectionStats {
	public StopWatch total;

	public StopWatch socket;

	public StopWatch wtls;

	public StopWatch tls;

	public StopWatch register;

	private boolean success;

	private String server;

	final String separator = "\u0001";

	public ConnectionStats() {
		total = new StopWatch("total");
		socket = new StopWatch("socket");
		wtls = new StopWatch("wtls");
		tls = new StopWatch("tls");
		register = new StopWatch("register");
		server = "";
	}

	public void finish(boolean success, String server) {
		this.success = success;
		this.server = server;
		// 总耗时尚未停止时结束计时
		if (total.getEndTime() == 0) {
			total.stop();
		}
	}

	public String describe(String NET) {
		StringBuilder sb = new StringBuilder();

		sb.append(total).append(separator);
		sb.append("net=").append(NET).append(separator);
		sb.append("wait=").append(socket.startTime - total.startTime).append(separator);
		sb.append(socket).append(separator);
		sb.append(wtls).append(separator);
		sb.append(tls).append(separator);
		sb.append(register).append(separator);
		// socket连接结束到开始注册的间隔
		sb.append("regwait=").append(register.startTime - socket.endTime).append(separator);
		// 成功或者失败
		sb.append("success=").append(success).append(separator);
		// 服务器
		sb.append("server=").append(server).append(separator);
		return sb.toString();
	}

	@Override
	public String toString() {
		return describe("");
	}

	public class StopWatch {
		private long startTime;

		private long endTime;

		private String name;

		StopWatch(String name) {
			this.name = name;
		}

		public void start(){
			startTime = System.currentTimeMillis();
		}

		public void stop() {
			endTime = System.currentTimeMillis();
		}

		@Override
		public String toString() {
			long elapsed = startTime != 0 && endTime != 0 ? endTime - startTime : -1;
			return String.format("%s=%s", name, elapsed);
		}

		public long getEndTime(){
			return endTime;
		}
	}
}
