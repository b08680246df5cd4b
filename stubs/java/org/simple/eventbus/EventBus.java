// Stands in for AndroidEventBus 1.x (org.simple.eventbus.EventBus).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {

    private static final EventBus sDefault = new EventBus();
    /** Guarded by this. Subscribers are held weakly, as the library does. */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    /** Registers the @Subscriber methods of the object's class and its superclasses. */
    public synchronized void register(Object prmSubscriber) {
        for (Subscription _s : mSubscriptions) {
            if (_s.subscriber.get() == prmSubscriber) {
                return;
            }
        }
        for (Class<?> _c = prmSubscriber.getClass(); _c != null && !isSystemClass(_c.getName());
             _c = _c.getSuperclass()) {
            for (Method _m : _c.getDeclaredMethods()) {
                Subscriber _a = _m.getAnnotation(Subscriber.class);
                if (_a != null && _m.getParameterTypes().length == 1) {
                    _m.setAccessible(true);
                    mSubscriptions.add(new Subscription(prmSubscriber, _m, _a.tag()));
                }
            }
        }
    }

    public synchronized void unregister(Object prmSubscriber) {
        for (Iterator<Subscription> _it = mSubscriptions.iterator(); _it.hasNext(); ) {
            Object _o = _it.next().subscriber.get();
            if (_o == null || _o == prmSubscriber) {
                _it.remove();
            }
        }
    }

    /**
     * Delivers the event on the main thread to each method with this tag whose parameter type
     * (primitives boxed) accepts the event.
     */
    public void post(final Object prmEvent, String prmTag) {
        final List<Subscription> _targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription _s : mSubscriptions) {
                if (_s.tag.equals(prmTag) && _s.type.isInstance(prmEvent)) {
                    _targets.add(_s);
                }
            }
        }
        // Every delivery is queued on the main looper, so it runs after post returns, whatever
        // thread posts. AndroidEventBus instead reads a thread mode from each method's
        // @Subscriber, which is main by default but can also be the posting thread or a background
        // thread; this stub's annotation has no mode to read.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Subscription _s : _targets) {
                    Object _o = _s.subscriber.get();
                    if (_o != null && isRegistered(_s)) {
                        try {
                            _s.method.invoke(_o, prmEvent);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            // The library logs a subscriber's failure and goes on.
                            Log.e("EventBus", "subscriber " + _s.method + " failed", e);
                        }
                    }
                }
            }
        });
    }

    /** An unregister between post and delivery stops the delivery. */
    private synchronized boolean isRegistered(Subscription prmSubscription) {
        return mSubscriptions.contains(prmSubscription);
    }

    private static boolean isSystemClass(String prmName) {
        return prmName.startsWith("java.") || prmName.startsWith("javax.") || prmName.startsWith("android.");
    }

    private static Class<?> boxed(Class<?> prmType) {
        if (!prmType.isPrimitive()) {
            return prmType;
        }
        if (prmType == boolean.class) {
            return Boolean.class;
        } else if (prmType == int.class) {
            return Integer.class;
        } else if (prmType == long.class) {
            return Long.class;
        } else if (prmType == double.class) {
            return Double.class;
        } else if (prmType == float.class) {
            return Float.class;
        } else if (prmType == short.class) {
            return Short.class;
        } else if (prmType == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    private static class Subscription {
        final WeakReference<Object> subscriber;
        final Method method;
        final String tag;
        final Class<?> type;

        Subscription(Object prmSubscriber, Method prmMethod, String prmTag) {
            subscriber = new WeakReference<>(prmSubscriber);
            method = prmMethod;
            tag = prmTag;
            type = boxed(prmMethod.getParameterTypes()[0]);
        }
    }
}
