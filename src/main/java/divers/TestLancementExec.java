/*
 * Runs two external programs one after the other, printing each one's standard output and saving
 * it to ressources/tmp.txt. The second program is given that same file, so it reads what the first
 * produced. Any failure is reported as an unknown command.
 */
package divers;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;

public class TestLancementExec {


	public static void main(String[] args) {
		String path = "/home/user/Documents/Shapley/HYCAMv1.50/";
		String[] com1 = { path + "covers_fast", "ressources/test_facile.cnf"};
		// The second program reads ressources/tmp.txt, which this first call has just overwritten
		// with its output, so the two calls must stay in this order.
		StartCommand(com1);

		String[] com2 = { path + "construct", "ressources/tmp.txt"};
		StartCommand(com2);
	}
	

	public static void StartCommand(String[] command) {
		try {
			// The array form passes each argument as-is without a shell, so the paths need no
			// quoting.
			Process p = Runtime.getRuntime().exec(command);
			InputStream in = p.getInputStream();
			StringBuilder build = new StringBuilder();
			// Reads the process output until the end of the stream
			char c = (char) in.read();
			while (c != (char) -1) {
				build.append(c);
				c = (char) in.read();
			}
			
			String response = build.toString();
			System.out.println(response);
			
			// FileWriter truncates the file, so each call replaces tmp.txt with only its own
			// program's output.
			PrintWriter ecrivain = new PrintWriter(new BufferedWriter(new FileWriter("ressources/tmp.txt")));
			ecrivain.print(response);
			ecrivain.close();
			
		} catch (Exception e){
			System.out.println("\n"+command[0]+": commande inconnue ");
		}
	}
}
