/*
 * Generates one Java source file per ad source from classes marked with AutoComponentAdLoader.
 * process() walks every annotated element, keeps only classes, records each class's qualified name
 * in one shared set and groups simple class names by ad source and then by ad type. It then calls
 * writeProcessorSource once per ad source, passing that source's type map together with the shared
 * set of all qualified names. The generated text is assembled from decoded string pieces and
 * written through the Filer. Progress is reported as NOTE diagnostics, and failures as ERROR
 * diagnostics.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;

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

/**
 * 组件加载插件
 */
public class AutoComponentAdLoaderProcessor extends BaseAnnotationProcessor {

    public AutoComponentAdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    /**
     * Builds the whole source text in memory and then writes it as one file. It returns true only
     * if creating, writing and closing the file all succeed. Any exception is reported as an ERROR
     * diagnostic and gives false. Both the class name and the package name are built from
     * adSource.
     */
    private boolean writeProcessorSource(String adSource, Map<Integer, String> adTypeMap, Set<String> implClassSet) {
        String className = com.obraren.app.StringCodec.decodeText("") + adSource + com.obraren.app.StringCodec.decodeText("");

        StringBuilder methodBuilder = new StringBuilder();

        // The package uses the lower-cased ad source, so an adSource of "Foo" puts the segment
        // "foo" between the decoded prefix and suffix.
        String packageName = com.obraren.app.StringCodec.decodeText("") + adSource.toLowerCase() + com.obraren.app.StringCodec.decodeText("");

        methodBuilder.append(com.obraren.app.StringCodec.decodeText("")).append(packageName).append(com.obraren.app.StringCodec.decodeText(""));

        methodBuilder.append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText(""));

        methodBuilder.append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText(""));
        methodBuilder.append(com.obraren.app.StringCodec.decodeText(""));
        // Every annotated class from every ad source is emitted here, not just this source's
        // classes. The order comes from the HashSet, so it can change from one build to the next.
        for (String s : implClassSet) {
            methodBuilder.append(String.format(com.obraren.app.StringCodec.decodeText(""), s));
        }
        methodBuilder.append(String.format(com.obraren.app.StringCodec.decodeText(""), className));
        methodBuilder.append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText(""));

        methodBuilder.append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText(""));
        messager.printMessage(Diagnostic.Kind.NOTE, com.obraren.app.StringCodec.decodeText("") + adSource);
        methodBuilder.append(String.format(com.obraren.app.StringCodec.decodeText(""), adSource));
        methodBuilder.append(com.obraren.app.StringCodec.decodeText(""));

        // Emits one block per ad type, pairing the type number with its simple class name. The
        // order follows HashMap iteration.
        for (Map.Entry<Integer, String> entry : adTypeMap.entrySet()) {
            int adType = entry.getKey();
            String className1 = entry.getValue();
            methodBuilder.append(String.format(com.obraren.app.StringCodec.decodeText(""), adType));
            methodBuilder.append(String.format(com.obraren.app.StringCodec.decodeText(""), className1));
            methodBuilder.append(com.obraren.app.StringCodec.decodeText(""));
            methodBuilder.append(com.obraren.app.StringCodec.decodeText(""));
        }
        methodBuilder.append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText("")).append(com.obraren.app.StringCodec.decodeText(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, com.obraren.app.StringCodec.decodeText("") + className + com.obraren.app.StringCodec.decodeText(""));
            // The Filer rejects a second file with the same qualified name in one compilation.
            // Each ad source must therefore produce a distinct class name, or the catch below
            // reports an ERROR.
            Writer writer = filer.createSourceFile(packageName + com.obraren.app.StringCodec.decodeText("") + className).openWriter();
            writer.write(methodBuilder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, com.obraren.app.StringCodec.decodeText("") + className + com.obraren.app.StringCodec.decodeText(""));
            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

    }

    /**
     * Returns false when nothing carries the annotation. Otherwise it returns the OR of the
     * per-source write results.
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        boolean process = false;

        //被注解标记的所有元素
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        if (elements.isEmpty()) {
            return false;
        }

        //Map<广告来源,Map<广告类型,类名>>
        Map<String, Map<Integer, String>> adSourceMap = new HashMap<>();

        //所有的具体实现类型
        Set<String> implClassSet = new HashSet<>();

        for (Element element : elements) {

            // Annotated non-class elements, such as interfaces or methods, get an ERROR
            // diagnostic. They are left out of both the set and the map, and the ERROR makes the
            // compilation fail.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(com.obraren.app.StringCodec.decodeText(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement te = (TypeElement) element;

            // The qualified name is added before the duplicate check below, so every class shares
            // one set whatever its ad source.
            implClassSet.add(te.getQualifiedName().toString());

            //通过Element工具类，可以获取Annotation完整信息
            AutoComponentAdLoader annotation = element.getAnnotation(AutoComponentAdLoader.class);
            //广告来源
            String adSource = annotation.adSource();
            //广告类型
            int adType = annotation.adType();

            // Creates the inner map lazily. Two classes with adSource "A" and types 1 and 2 end up
            // as A → {1: first name, 2: second name}.
            Map<Integer, String> adTypeMap = adSourceMap.get(adSource);
            if (adTypeMap == null) {
                adTypeMap = new HashMap<>();
                adSourceMap.put(adSource, adTypeMap);
            }
            // A repeated (adSource, adType) pair throws and aborts the round before any file is
            // written. Two classes both declaring source "A" with type 1 trigger this.
            if (adTypeMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(com.obraren.app.StringCodec.decodeText(""), AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
            }
            adTypeMap.put(adType, te.getSimpleName().toString());
        }

        for (Map.Entry<String, Map<Integer, String>> entry : adSourceMap.entrySet()) {
            String adSource = entry.getKey();
            Map<Integer, String> adTypeMap = entry.getValue();
            // The non-short-circuit |= lets every ad source be written even after an earlier
            // failure. The result is true if at least one write succeeded.
            process |= writeProcessorSource(adSource, adTypeMap, implClassSet);
        }

        return process;
    }
}
