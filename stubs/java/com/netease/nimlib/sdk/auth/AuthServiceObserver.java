// Stand-in for the NIM SDK auth observer service: online-status observers register and hear each status change.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new CopyOnWriteArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    // Called by the client stand-in on each status change (login, logout, a kick-out by the IM service).
    public void onStatus(StatusCode statusCode) {
        for (Observer<StatusCode> observer : observers) {
            observer.onEvent(statusCode);
        }
    }
}
