/*
 * Static factory for loader and holder layouts. The private constructor blocks instantiation, and
 * each call returns a new object.
 */
package unnamed;

public class ViewFactory implements ServiceUrlSource {

    private ViewFactory(){}

    public static LoaderLayout createLoader(){
        return new LoaderLayout();
    }

    public static HolderLayout createHolder(){
        return new HolderLayout();
    }

}
