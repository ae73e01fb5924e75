/*
 * Shared Function instance that casts its argument to DoubleStream, passes it to
 * StreamUtils.handleStream and returns the same stream.
 */
package unnamed;

import java.util.function.Function;
import java.util.stream.DoubleStream;

public final class DoubleStreamConsumer implements Function {
   public static final DoubleStreamConsumer INSTANCE = new DoubleStreamConsumer();

   @Override
   public final Object apply(Object o) {
      DoubleStream stream = (DoubleStream)o;
      StreamUtils.handleStream(stream);
      return stream;
   }
}
