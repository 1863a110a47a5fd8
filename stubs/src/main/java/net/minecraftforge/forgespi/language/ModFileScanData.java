// Stand-in for the host: what a scan of one mod file's classes found (classes and annotations).
package net.minecraftforge.forgespi.language;

import java.lang.annotation.ElementType;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.Type;

public class ModFileScanData {
    public record ClassData(Type clazz, Type parent, Set<Type> interfaces) {
    }

    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz, String memberName, Map<String, Object> annotationData) {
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
