// Stand-in for the host: what a scan of one mod file's classes found (classes and annotations).
package net.minecraftforge.forgespi.language;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.Type;

public class ModFileScanData {
    public record ClassData(Type clazz, Set<Type> interfaces) {
    }

    public record AnnotationData(Type annotationType, Type clazz, Map<String, Object> annotationData) {
    }

    private final Set<ClassData> classes = new LinkedHashSet<>();
    private final Set<AnnotationData> annotations = new LinkedHashSet<>();

    public Set<ClassData> getClasses() {
        return classes;
    }

    public Set<AnnotationData> getAnnotations() {
        return annotations;
    }
}
