// Stand-in for the host: the loaded mods, found by their META-INF/mods.toml, with an ASM scan of their classes.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class ModList {
    private static ModList instance;

    private final List<ModFileScanData> allScanData = new ArrayList<>();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    public static synchronized ModList get() {
        if (instance == null) {
            instance = new ModList();
            instance.scanClasspath();
        }
        return instance;
    }

    public List<ModFileScanData> getAllScanData() {
        return Collections.unmodifiableList(allScanData);
    }

    public java.util.Optional<? extends ModContainer> getModContainerById(String modId) {
        return java.util.Optional.ofNullable(containers.get(modId));
    }

    // The launcher adds each mod it constructed.
    public void addContainer(ModContainer container) {
        containers.put(container.getModId(), container);
    }

    private void scanClasspath() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> found = Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml");
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                String text = url.toString();
                if (text.startsWith("jar:file:")) {
                    roots.add(Paths.get(new URL(text.substring(4, text.indexOf("!/"))).toURI()));
                } else if (text.startsWith("file:")) {
                    roots.add(Paths.get(url.toURI()).getParent().getParent());
                }
            }
            for (Path root : roots) {
                allScanData.add(scan(root));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ModFileScanData scan(Path root) throws IOException {
        ModFileScanData data = new ModFileScanData();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    try (InputStream in = Files.newInputStream(file)) {
                        scanClass(in, data);
                    }
                }
            }
        } else {
            try (ZipFile zip = new ZipFile(root.toFile())) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            scanClass(in, data);
                        }
                    }
                }
            }
        }
        return data;
    }

    private static void scanClass(InputStream in, ModFileScanData data) throws IOException {
        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
            private Type self;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                self = Type.getObjectType(name);
                Set<Type> ifaces = new LinkedHashSet<>();
                for (String i : interfaces) {
                    ifaces.add(Type.getObjectType(i));
                }
                data.getClasses().add(new ModFileScanData.ClassData(self, ifaces));
            }

            // Class annotations only, with their plain values (as @Mod's value).
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                Map<String, Object> values = new LinkedHashMap<>();
                data.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), self, values));
                // Enum, array and nested-annotation values reach the base visitor and are dropped,
                // so such elements are absent from the map; Forge's scan records enum and array
                // values, and field and method annotations too.
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
