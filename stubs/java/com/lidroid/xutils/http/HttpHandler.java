/*
 * Stand-in for xUtils 2's HttpHandler (outside code that can't be had): the state of one call,
 * which cancel() stops.
 */
package com.lidroid.xutils.http;

public class HttpHandler {
    public enum State {
        WAITING, STARTED, LOADING, SUCCESS, FAILURE, CANCELLED
    }

    private volatile State state = State.WAITING;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        if (this.state != State.CANCELLED) {
            this.state = state;
        }
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    public void cancel() {
        state = State.CANCELLED;
    }
}
