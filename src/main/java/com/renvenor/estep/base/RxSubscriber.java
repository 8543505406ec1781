package com.renvenor.estep.base;

import android.content.Context;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.renvenor.estep.R;
import com.renvenor.estep.api.exception.ExceptionHandle;
import com.renvenor.estep.app.MyApplication;

import io.reactivex.rxjava3.core.Observer;

/**
 * Observer for server calls. With showLoading a wait dialog is shown from subscribe until the
 * result or the error arrives. Errors reach _onError as a message the user can read.
 */
public abstract class RxSubscriber<T> implements Observer<T> {

    private final Context context;
    private final boolean showLoading;

    public RxSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        // Shown here, before subscribe: subclasses override onSubscribe without calling super.
        if (showLoading) {
            WaitDialog.show(MyApplication.Companion.getContext().getString(R.string.loading));
        }
    }

    @Override
    public void onNext(T t) {
        dismissLoading();
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        Context c = context != null ? context : MyApplication.Companion.getContext();
        _onError(ExceptionHandle.Companion.handleException(c, e));
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (showLoading) {
            WaitDialog.dismiss();
        }
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String message);
}
