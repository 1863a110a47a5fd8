// Stand-in for the host: a namespaced id, "namespace:path", namespace minecraft by default.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String namespace;
    protected final String path;

    public ResourceLocation(String id) {
        this(split(id));
    }

    public ResourceLocation(String namespace, String path) {
        this(new String[]{namespace, path});
    }

    private ResourceLocation(String[] parts) {
        this.namespace = parts[0] == null || parts[0].isEmpty() ? "minecraft" : parts[0];
        this.path = parts[1];
        for (char c : namespace.toCharArray())
            if (!(c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
                throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        for (char c : path.toCharArray())
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
                throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
    }

    private static String[] split(String id) {
        int i = id.indexOf(':');
        if (i < 0) return new String[]{"minecraft", id};
        return new String[]{id.substring(0, i), id.substring(i + 1)};
    }

    public String getPath() { return path; }

    public String m_135815_() { return getPath(); }

    public String getNamespace() { return namespace; }

    public String m_135827_() { return getNamespace(); }

    public String toString() { return namespace + ":" + path; }

    public boolean equals(Object o) {
        return o instanceof ResourceLocation && ((ResourceLocation) o).namespace.equals(namespace) && ((ResourceLocation) o).path.equals(path);
    }

    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
