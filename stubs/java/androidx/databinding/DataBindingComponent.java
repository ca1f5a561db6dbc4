/*
 * Stand-in for the interface that the data-binding compiler of a Gradle build generates for each
 * app (see README.md); with no binding adapters it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
