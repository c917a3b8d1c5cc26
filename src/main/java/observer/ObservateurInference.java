/*
 * Callback contract declaring a single no-argument notification method, miseAJourInference, with
 * no return value.
 */
package observer;

public interface ObservateurInference {
	public void miseAJourInference();
}
