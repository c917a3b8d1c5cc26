/*
 * Subject contract for ObservateurShapley listeners: expose the listener list, register and
 * unregister listeners, and signal them through avertirShapley.
 */
package observer;

import java.util.List;

public interface ObserveShapley {
	
	public List<ObservateurShapley> getListeObservateurShapley();


	public void ajouterObservateurShapley(ObservateurShapley objetObservateur);

	public void enleverObservateurShapley(ObservateurShapley objetObservateur);

	public void avertirShapley();
}
