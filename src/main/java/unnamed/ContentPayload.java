package unnamed;

/** Content that a Processor turns into other content. */
public interface ContentPayload {
}
