/*
 * Subject contract for ObservateurFusion listeners: expose the listener list, register and
 * unregister listeners, and signal them through avertirFusion.
 */
package observer;

import java.util.List;

public interface ObserveFusion {
	
	public List<ObservateurFusion> getListeObservateurFusion();


	public void ajouterObservateurFusion(ObservateurFusion objetObservateur);

	public void enleverObservateurFusion(ObservateurFusion objetObservateur);

	public void avertirFusion();
}
