/*
 * Registers an annotation processor for SceneSdkDoLaunch, AutoAdLoader and AutoComponentAdLoader
 * and splits the work among three helper processors. init keeps the type, element, filer and
 * messager utilities from the processing environment. Each call to process builds a new
 * DoLaunchProcessor, AutoAdLoaderProcessor and AutoComponentAdLoaderProcessor from those utilities
 * and runs them in that order on the same round.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;
import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/**
 * <h1>广告注解处理器</h1>
 *
 */
public class AdAnnotationProcessor extends AbstractProcessor {

    private Types typeUtils;
    private Elements elementUtils;
    private Filer filer;
    private Messager messager;

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Reports the newest source level the running compiler knows, so builds on newer Java
        // levels get no unsupported-version warning.
        return SourceVersion.latestSupported();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> types = new HashSet<>();
        types.add(SceneSdkDoLaunch.class.getCanonicalName());
        types.add(AutoAdLoader.class.getCanonicalName());
        types.add(AutoComponentAdLoader.class.getCanonicalName());
        return types;
    }


    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();
        filer = processingEnv.getFiler();
        messager = processingEnv.getMessager();

    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // The helpers are built fresh on every round, so no state carries from one round to the
        // next through them.
        new DoLaunchProcessor(typeUtils, filer, elementUtils, messager).process(set, roundEnvironment);
        new AutoAdLoaderProcessor(typeUtils, filer, elementUtils, messager).process(set, roundEnvironment);
        new AutoComponentAdLoaderProcessor(typeUtils, filer, elementUtils, messager).process(set, roundEnvironment);
        // Returning true claims these annotations, so no later processor is offered them in this
        // round.
        return true;
    }

}
