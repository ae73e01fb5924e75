/*
 * Contract for a serializable message in the style of protobuf MessageLite: it reports its encoded
 * size, writes itself to a CodedOutputStream and supplies its parser. It also converts to and from
 * a Builder, which merges input from a MessageReader with extensions and builds the message.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface Message2 extends DefaultInstanceProvider {

    int getSerializedSize();

    MessageParser<? extends Message2> getParserForType();

    void writeTo(CodedOutputStream output) throws IOException;

    interface Builder extends Cloneable, DefaultInstanceProvider {
        Message2 build();

        Builder mergeFrom(MessageReader codedInputStream, MessageExtensions extensionRegistryLite) throws IOException;


    }

    Message2.Builder newBuilderForType();
    Message2.Builder toBuilder();

}
