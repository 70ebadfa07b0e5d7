package async.callback;

/** An outcome handed to a Subscribable.Subscriber. */
public interface Result<T> {
}
