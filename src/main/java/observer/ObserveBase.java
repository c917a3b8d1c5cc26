/*
 * Subject contract for ObservateurBase listeners: expose the listener list, register and
 * unregister listeners, and signal them through avertirBase.
 */
package observer;

import java.util.List;

public interface ObserveBase {
	
	public List<ObservateurBase> getListeObservateursBase();


	public void ajouterObservateurBase(ObservateurBase objetObservateur);

	public void enleverObservateurBase(ObservateurBase objetObservateur);

	public void avertirBase();
}
