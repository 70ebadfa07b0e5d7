package media.render;

/** The stream a renderer is enabled with. */
public interface SampleStream {
}
