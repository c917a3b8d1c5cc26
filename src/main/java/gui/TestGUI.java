/*
 * Starts the interface by creating a Manager and a ShapleyFrame on it.
 */
package gui;

import model.Manager;

public class TestGUI {
	
	public static void main(String[] args) {
		Manager manager = new Manager();
		new ShapleyFrame(manager);
	}

}
