/*
 * A static factory that returns a new FirstProduct or SecondProduct on each call. The private
 * constructor means the class is never instantiated.
 */
package unnamed;

/**
 * 工厂：创建不同的产品实例
 */
public class TaskFactory implements ProductFactory {

    private TaskFactory() {

    }

    public static FirstProduct createFirst(){
        return new FirstProduct();
    }

    public static SecondProduct createSecond(){
        return new SecondProduct();
    }

}
