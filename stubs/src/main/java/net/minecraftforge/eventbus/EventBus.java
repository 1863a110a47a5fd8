// Stand-in for the host: the event bus behind MinecraftForge.EVENT_BUS and each mod's bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final class Listener {
        final Object owner;
        final Class<?> eventType;
        final Class<?> genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> call;
        long order;

        Listener(Object owner, Class<?> eventType, Class<?> genericFilter, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
            this.owner = owner;
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.call = call;
        }

        int depth() {
            int depth = 0;
            for (Class<?> c = eventType; c != null && c != Object.class; c = c.getSuperclass()) {
                depth++;
            }
            return depth;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, List<Listener>> cache = new ConcurrentHashMap<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private long nextOrder;

    @Override
    public void register(Object target) {
        synchronized (this) {
            if (!registered.add(target)) {
                return;
            }
        }
        for (Method m : target.getClass().getMethods()) {
            // Static handler methods are skipped here, and a Class passed to register is scanned
            // as a plain object, so nothing is added for it. Forge's bus registers a class's
            // static @SubscribeEvent methods when given the Class.
            SubscribeEvent a = Modifier.isStatic(m.getModifiers()) ? null : annotationOf(target, m);
            if (a != null) {
                addMethod(target, m, a);
            }
        }
    }

    private static SubscribeEvent annotationOf(Object target, Method m) {
        SubscribeEvent a = m.getAnnotation(SubscribeEvent.class);
        for (Class<?> c = target.getClass(); a == null && c != null; c = c.getSuperclass()) {
            try {
                a = c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotation(SubscribeEvent.class);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return a;
    }

    private void addMethod(Object target, Method m, SubscribeEvent a) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires " + params.length
                    + " arguments. Event handler methods must require a single argument of a subtype of Event.");
        }
        Class<?> filter = null;
        if (GenericEvent.class.isAssignableFrom(params[0])) {
            filter = genericFilter(m.getGenericParameterTypes()[0]);
        }
        m.trySetAccessible();
        add(new Listener(target, params[0], filter, a.priority(), a.receiveCanceled(), event -> {
            try {
                m.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }));
    }

    private static Class<?> genericFilter(Type type) {
        if (!(type instanceof ParameterizedType pt)) {
            return null;
        }
        Type arg = pt.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType p) {
            arg = p.getRawType();
        } else if (arg instanceof WildcardType w) {
            Type[] upper = w.getUpperBounds();
            arg = upper.length == 1 && upper[0] != Object.class ? upper[0] : null;
        }
        return arg instanceof Class<?> c ? c : null;
    }

    private synchronized void add(Listener listener) {
        listener.order = nextOrder++;
        listeners.add(listener);
        cache.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(consumer, eventType, null, priority, receiveCancelled, (Consumer<Event>) consumer));
    }

    @Override
    public synchronized void unregister(Object object) {
        registered.remove(object);
        listeners.removeIf(l -> l.owner == object);
        cache.clear();
    }

    private List<Listener> listenersFor(Class<?> eventClass) {
        List<Listener> found = cache.get(eventClass);
        if (found != null) {
            return found;
        }
        List<Listener> list = new ArrayList<>();
        synchronized (this) {
            for (Listener l : listeners) {
                if (l.eventType.isAssignableFrom(eventClass)) {
                    list.add(l);
                }
            }
        }
        list.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingInt(Listener::depth).thenComparingLong(l -> l.order));
        cache.put(eventClass, list);
        return list;
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listenersFor(event.getClass())) {
            if (l.genericFilter != null && (!(event instanceof GenericEvent<?> g) || g.getGenericType() != l.genericFilter)) {
                continue;
            }
            if (event.isCancelable() && event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            l.call.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
