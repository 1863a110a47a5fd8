// Stand-in for the host: the event bus behind MinecraftForge.EVENT_BUS and each mod's bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.Field;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to class (\\S+)");

    private static final class Listener {
        final Object owner;
        volatile Class<?> eventType;
        final Class<?> genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> call;
        final long order;

        Listener(Object owner, Class<?> eventType, Class<?> genericFilter, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {
            this.owner = owner;
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.call = call;
            this.order = order;
        }

        int depth() {
            int depth = 0;
            for (Class<?> c = eventType == null ? Event.class : eventType; c != null && c != Object.class; c = c.getSuperclass()) {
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
        if (target instanceof Class<?> clazz) {
            boolean any = false;
            for (Method m : clazz.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                    addMethod(clazz, null, m);
                    any = true;
                }
            }
            if (!any) {
                Object instance = kotlinObjectInstance(clazz);
                if (instance != null) {
                    register(instance);
                }
            }
            return;
        }
        for (Method m : target.getClass().getMethods()) {
            if (!Modifier.isStatic(m.getModifiers()) && isSubscriber(target.getClass(), m)) {
                addMethod(target, target, m);
            }
        }
    }

    private static Object kotlinObjectInstance(Class<?> clazz) {
        try {
            Field f = clazz.getDeclaredField("INSTANCE");
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == clazz) {
                f.setAccessible(true);
                return f.get(null);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return null;
    }

    private static boolean isSubscriber(Class<?> clazz, Method m) {
        if (m.isAnnotationPresent(SubscribeEvent.class)) {
            return true;
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                if (c.getDeclaredMethod(m.getName(), m.getParameterTypes()).isAnnotationPresent(SubscribeEvent.class)) {
                    return true;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    private SubscribeEvent annotationOf(Object target, Method m) {
        SubscribeEvent a = m.getAnnotation(SubscribeEvent.class);
        for (Class<?> c = target instanceof Class<?> k ? k : target.getClass(); a == null && c != null; c = c.getSuperclass()) {
            try {
                a = c.getDeclaredMethod(m.getName(), m.getParameterTypes()).getAnnotation(SubscribeEvent.class);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return a;
    }

    private void addMethod(Object owner, Object instance, Method m) {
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
        SubscribeEvent a = annotationOf(owner, m);
        add(new Listener(owner, params[0], filter, a.priority(), a.receiveCanceled(), event -> {
            try {
                m.invoke(instance, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }, 0));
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
        Listener numbered = new Listener(listener.owner, listener.eventType, listener.genericFilter, listener.priority,
                listener.receiveCanceled, listener.call, nextOrder++);
        listeners.add(numbered);
        cache.clear();
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void addConsumer(EventPriority priority, boolean receiveCancelled, Class<?> type, Class<?> filter, Consumer<T> consumer) {
        Class<?> eventType = type != null ? type : consumerType(consumer);
        add(new Listener(consumer, eventType, filter, priority, receiveCancelled, (Consumer<Event>) consumer, 0));
    }

    private static Class<?> consumerType(Consumer<?> consumer) {
        Class<?> best = null;
        for (Class<?> c = consumer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("accept") && m.getParameterCount() == 1 && !m.isBridge()
                        && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    best = m.getParameterTypes()[0];
                }
            }
            for (Type t : c.getGenericInterfaces()) {
                if (best == null && t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class) {
                    Type arg = pt.getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType p) arg = p.getRawType();
                    if (arg instanceof Class<?> k && Event.class.isAssignableFrom(k)) best = k;
                }
            }
            if (best != null) return best;
        }
        // A lambda's parameter type is not visible by reflection: it is learned on its first mismatch.
        return null;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addConsumer(EventPriority.NORMAL, false, null, null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addConsumer(priority, false, null, null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        addConsumer(priority, receiveCancelled, null, null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        addConsumer(priority, receiveCancelled, eventType, null, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer) {
        addConsumer(EventPriority.NORMAL, false, null, genericClassFilter, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, Consumer<T> consumer) {
        addConsumer(priority, false, null, genericClassFilter, consumer);
    }

    @Override
    public synchronized void unregister(Object object) {
        registered.remove(object);
        Object instance = object instanceof Class<?> clazz ? kotlinObjectInstance(clazz) : null;
        if (instance != null) {
            registered.remove(instance);
        }
        listeners.removeIf(l -> l.owner == object || (instance != null && l.owner == instance));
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
                if (l.eventType == null || l.eventType.isAssignableFrom(eventClass)) {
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
            event.setPhase(l.priority);
            if (l.eventType == null) {
                callUntyped(l, event);
            } else {
                l.call.accept(event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private void callUntyped(Listener l, Event event) {
        try {
            l.call.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            Matcher m = CAST_TARGET.matcher(String.valueOf(e.getMessage()));
            if (trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName()) || !m.find()) {
                throw e;
            }
            try {
                l.eventType = Class.forName(m.group(1), false, l.call.getClass().getClassLoader());
            } catch (ClassNotFoundException notFound) {
                throw e;
            }
            cache.clear();
        }
    }
}
