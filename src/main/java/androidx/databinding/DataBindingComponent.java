package androidx.databinding;

/**
 * The data binding compiler generates this interface with one getter per binding adapter class
 * that has instance methods. The app's layouts use none, so it is empty.
 */
public interface DataBindingComponent {
}
