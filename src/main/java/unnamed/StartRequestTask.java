/*
 * Builds the request's runnable from its built parameters and the manager's transport, cache store
 * and listener, and passes it to start on the request's thread field. It then marks the request
 * Started and, if a state listener is set, tells that listener.
 */
package unnamed;

class StartRequestTask implements Runnable {
    final DoraemonRequest request;
    final RequestManager manager;

    StartRequestTask(DoraemonRequest request, RequestManager manager) {
        this.request = request;
        this.manager = manager;
    }

    @Override
    public void run() {
        this.request.thread.start(this.request.createRunnable(this.request.params.build(), this.manager.getTransport(), this.manager.getRequestParser(), this.manager.getListener()));
        this.request.state = DoraemonRequest.RequestState.Started;
        if (this.request.listener != null) {
            this.request.listener.onRequestStateListener(this.request, DoraemonRequest.RequestState.Started.ordinal());
        }
    }
}
