/*
 * Lets a source deliver a Result of type T to a subscriber's callback.
 */
package async.callback;

public interface Subscribable<T> {
    
    void subscribe(Subscriber<T> subscriber);
    
    
    public interface Subscriber<T> {
        void onResult(Result<T> result);
    }
}
