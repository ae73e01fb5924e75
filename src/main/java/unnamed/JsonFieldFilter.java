/*
 * A fastjson property pre-filter that, for objects of one target class, lets through only the
 * property names given on that class's @JSONField annotations, minus any names placed in the
 * excludes set. The constructor gathers the names once by reflection. The serializer then calls
 * apply for each property, and objects of any other class pass unfiltered.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {

    public JsonFieldFilter(Class<? extends ReportableBean> clazz){
        targetClass = clazz;

        // getDeclaredFields covers only fields declared by clazz itself, so annotated fields of a
        // superclass add no names. Field initializers run before this body, so includes already
        // exists here.
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            JSONField annotation = f.getAnnotation(JSONField.class);
            if (annotation != null) {
                includes.add(annotation.name());
            }
        }
    }

    private final Class<?> targetClass;
    private final Set<String>   includes = new HashSet<String>();

    private final Set<String>   excludes = new HashSet<String>();


    public Class<?> getTargetClass() {
        return targetClass;
    }

    public boolean apply(JSONSerializer serializer, Object source, String name)
    {
        if (source == null) {
            return true;
        }
        // Objects of other classes, such as nested values, are never filtered.
        if ((targetClass != null) && //
                (!targetClass.isInstance(source))) {
            return true;
        }
        // Exclusion wins over inclusion. With no annotated fields includes is empty and every name
        // not excluded passes; with fields named a and b, a property c is dropped.
        if (this.excludes.contains(name)) {
            return false;
        }
        if ((this.includes.size() == 0) || (this.includes.contains(name))) {
            return true;
        }
        return false;
    }

    /**
     * Returns the live set, so names the caller adds take effect on later serialisation.
     */
    public Set<String> getExcludes()
    {
        return this.excludes;
    }

    public Set<String> getIncludes() {
        return this.includes;
    }
}
