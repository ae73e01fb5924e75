/*
 * A string constant whose type is the module's built-in String and whose text form wraps the value
 * in double quotes.
 */
package unnamed

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.builtIns.stringType
    }

    override fun toString(): String = "\"" + value + "\""
}
