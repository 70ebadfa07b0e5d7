package flow;

/** Parent of functions.IntMapperSequence. */
public interface Handle {
}
