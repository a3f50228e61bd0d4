/*
 * An annotation processor that collects classes marked with AutoAdLoader, groups them by the
 * annotation's adSource and adType, and writes one generated Java source file. The file's text is
 * built from encoded fragments: each annotated class's qualified name becomes an import, and each
 * source gets a block mapping ad types to implementing simple names. It uses the messager and
 * filer from BaseAnnotationProcessor, supplied through the constructor. A non-class element is
 * reported and skipped, and a repeated source and type pair stops processing with an exception.
 * process returns true only when the file was written.
 */
package unnamed;

import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class AutoAdLoaderProcessor extends BaseAnnotationProcessor {
    public AutoAdLoaderProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // An empty round returns false at once and generates no file.
        Set<? extends Element> adLoaders = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);
        if (adLoaders.isEmpty()) {
            return false;
        }

        // Two levels: adSource maps to a map from adType to the simple class name. Qualified names
        // go separately into importSet, so the generated body refers to classes by simple name and
        // relies on the imports to resolve them.
        Map<String, Map<Integer, String>> adSourceMap = new HashMap<>();
        Set<String> importSet = new HashSet<>();

        for (Element adLoader : adLoaders) {

            // Only classes can be registered; any other element kind is reported as a compile
            // error, and the loop continues with the remaining elements.
            if (adLoader.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringCodec.decodeText(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) adLoader;
            importSet.add(typeElement.getQualifiedName().toString());

            AutoAdLoader annotation = adLoader.getAnnotation(AutoAdLoader.class);
            String adSource = annotation.adSource();
            int adType = annotation.adType();
            // The inner map is created the first time a given source string is seen.
            Map<Integer, String> adTypeTypeElementMap = adSourceMap.get(adSource);
            if (adTypeTypeElementMap == null) {
                adTypeTypeElementMap = new HashMap<>();
                adSourceMap.put(adSource, adTypeTypeElementMap);
            }

            // For example, if two classes both declare the same adSource and adType 3, the second
            // one throws. The message names the annotation, the source and the type, and the
            // exception leaves process instead of going through messager.
            if (adTypeTypeElementMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringCodec.decodeText(""), AutoAdLoader.class.getSimpleName(), adSource, adType));
            }

            adTypeTypeElementMap.put(adType, typeElement.getSimpleName().toString());
        }

        // Name of the generated class; it is formatted into the class declaration and appended to
        // a fixed prefix when the source file is created.
        String classImplName = StringCodec.decodeText("");
        StringBuilder content = new StringBuilder();
        // Header fragments come before the imports. importSet is a HashSet, so the import lines
        // appear in no fixed order.
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        for (String importName : importSet) {
            content.append(String.format(StringCodec.decodeText(""), importName));
        }

        // The class declaration is formatted with classImplName and followed by fixed body
        // fragments.
        content.append(String.format(StringCodec.decodeText(""), classImplName));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));

        Set<Map.Entry<String, Map<Integer, String>>> adSources = adSourceMap.entrySet();
        // One block is emitted per source, with the source string formatted in, then one entry per
        // type pairing the type number with the implementing simple name. HashMap iteration leaves
        // the order of sources and types unspecified.
        for (Map.Entry<String, Map<Integer, String>> entry : adSources) {
            String adSource = entry.getKey();
            // Logs each source as a compiler note, so the build output shows which sources were
            // mapped.
            messager.printMessage(Diagnostic.Kind.NOTE, StringCodec.decodeText("") + adSource);
            Map<Integer, String> adTypeTypeElementMap = entry.getValue();
            content.append(String.format(StringCodec.decodeText(""), adSource));
            content.append(StringCodec.decodeText(""));
            for (Map.Entry<Integer, String> mappingEntry : adTypeTypeElementMap.entrySet()) {
                int adType = mappingEntry.getKey();
                String adTypeImpl = mappingEntry.getValue();
                content.append(String.format(StringCodec.decodeText(""), adType));
                content.append(String.format(StringCodec.decodeText(""), adTypeImpl));
                content.append(StringCodec.decodeText(""));
                content.append(StringCodec.decodeText(""));
            }
            content.append(StringCodec.decodeText(""));
            content.append(StringCodec.decodeText(""));
            content.append(StringCodec.decodeText(""));
        }
        // Closing fragments that end the generated body.
        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));

        content.append(StringCodec.decodeText(""));
        content.append(StringCodec.decodeText(""));

        // Any failure while creating or writing the file is reported as a compile error carrying
        // the exception message, and process returns false.
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringCodec.decodeText(""));
            // createSourceFile expects a fully qualified name, which is formed by the prefix plus
            // classImplName.
            JavaFileObject inter = filer.createSourceFile(StringCodec.decodeText("") + classImplName);
            Writer writer = inter.openWriter();
            writer.write(content.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCodec.decodeText(""));
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
        return true;
    }
}
