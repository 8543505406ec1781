/*
 * Finds a screen's binding class through reflection on its generic superclass, inflates it and
 * sets its root as content before the subclass hooks run. The database handle is read before those
 * hooks, so all of them may use mAppDatabase. Permission answers reach the two empty callbacks
 * only through EasyPermissions.
 */
package com.renvenor.estep.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.renvenor.estep.app.MyApplication;
import com.renvenor.estep.db.AppDatabase;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base screen. The binding is inflated from the class's VB type argument and set as content, then
 * initData, initView and initListener run in that order. Permission results go to EasyPermissions,
 * which calls back onPermissionsGranted / onPermissionsDenied.
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks {

    private VB binding;

    protected AppDatabase mAppDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is the concrete subclass, so a screen several levels below this class still
        // resolves its binding.
        binding = inflateBinding(this, getClass(), BaseBindingActivity.class);
        setContentView(binding.getRoot());
        // This is set before initData, so each hook can rely on it.
        mAppDatabase = MyApplication.getDefault().getAppDatabase();
        initData();
        initView();
        initListener();
    }

    public VB getBinding() {
        return binding;
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Calls the static inflate(LayoutInflater) of the ViewBinding class that {@code clazz} gives
     * as type argument to {@code base}.
     */
    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflateBinding(android.content.Context context, Class<?> clazz, Class<?> base) {
        // Take Main extends Mid extends BaseBindingActivity<XBinding>: the loop stops at Mid,
        // whose generic superclass holds XBinding. If base is not an ancestor, clazz ends as null.
        while (clazz != null && clazz.getSuperclass() != base) {
            clazz = clazz.getSuperclass();
        }
        Type type = clazz == null ? null : clazz.getGenericSuperclass();
        // A raw subclass with no type argument ends up here. The argument must also be a concrete
        // class rather than a type variable, or the cast below fails.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("No ViewBinding type argument for " + base.getSimpleName());
        }
        Class<VB> vbClass = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // A null receiver works because inflate is static, and a binding without
            // inflate(LayoutInflater) ends in the catch.
            return (VB) vbClass.getMethod("inflate", android.view.LayoutInflater.class)
                    .invoke(null, android.view.LayoutInflater.from(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + vbClass.getName(), e);
        }
    }
}
