/*
 * Runs one-shot or repeating callbacks on the Android main thread with RxJava. timer and interval
 * both store their subscription in one static handle, so cancel stops only the one started most
 * recently. An interval never ends on its own, and a finished timer disposes the handle only if no
 * newer subscription has replaced it.
 */
package com.renvenor.estep.utils;

import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {
    /**
     * Shared by every call; each new subscription overwrites it, and earlier subscriptions lose
     * their handle here.
     */
    private static Disposable mDisposable;

    public static void timer(long milliseconds, final IRxNext next) {
        // Emits a single value after the delay, and observeOn moves doNext onto the main thread.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        own = d;
                        // own remembers this subscription, so the identity checks below can tell
                        // it apart from a later one written to mDisposable.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {
                            next.doNext();
                        }
                    }

                    // Completion and error both dispose through cancel(), but only while the shared
                    // handle still belongs to this timer.
                    @Override
                    public void onError(Throwable e) {

                        if (mDisposable == own) {
                            cancel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable == own) {
                            cancel();
                        }
                    }
                });
    }

    public static void interval(long milliseconds, final IRxNext next) {
        // The first tick comes after one period, then one per period: interval(1000, cb) calls cb
        // at about 1 s, 2 s and 3 s.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                        if (next != null) {
                            next.doNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消计时
     */
    public static void cancel() {
        // The isDisposed check avoids disposing twice, and if nothing has subscribed yet this does
        // nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            Log.e("mDisposable", "====定时器取消======");
        }
    }

    public static void cancel(String tag) {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            // Same as cancel, but appends tag to the log line.
            Log.e("mDisposable", "====定时器取消======" + tag);
        }
    }

    public interface IRxNext {
        void doNext();
    }
}
