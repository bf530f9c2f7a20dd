/*
 * Executor task that, when run, invokes one CommandHandler with the request payload and the shared
 * response callback; the command string is passed on as the task name.
 */
package unnamed;

class CommandTask extends TaskExecutor.Task {
  final CommandReceiver receiver;
  final CommandReceiver.CommandHandler handler;
  final String payload;
  final Callback2<String> callback;
  CommandTask(CommandReceiver receiver, String name,
                  CommandReceiver.CommandHandler handler, String payload,
                  Callback2<String> callback) {
    super(name);
    this.receiver = receiver;
    this.handler = handler;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public void run() {
    handler.handle(payload, callback);
  }

}
