package utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;

/**
 * Run Time Subclass Identification: finds the concrete classes that extend or implement a class,
 * in its package, whether the classes sit in a folder or in a jar on the class path.
 */
public class RTSI {

    /**
     * @param className : the name of the class to extend or implement
     * @param recursive : also look into the sub-packages
     * @return the names of the concrete classes found
     */
    public static Vector<String> find(String className, boolean recursive) {
        Vector<String> result = new Vector<String>();
        try {
            Class<?> parent = Class.forName(className);
            ClassLoader loader = parent.getClassLoader();
            String packagePath = parent.getPackage().getName().replace('.', '/');
            Enumeration<URL> urls = loader.getResources(packagePath);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                Vector<String> names = new Vector<String>();
                if (url.getProtocol().equals("jar")) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        String rest = entry.startsWith(packagePath + "/") ? entry.substring(packagePath.length() + 1) : "";
                        if (rest.endsWith(".class") && (recursive || !rest.contains("/")))
                            names.add(entry);
                    }
                } else {
                    listClassFiles(new File(url.toURI()), packagePath, recursive, names);
                }
                for (String name : names) {
                    String candidateName = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                    Class<?> candidate = Class.forName(candidateName, false, loader);
                    if (parent.isAssignableFrom(candidate) && !candidate.isInterface()
                            && !Modifier.isAbstract(candidate.getModifiers()) && !result.contains(candidateName))
                        result.add(candidateName);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        Collections.sort(result);
        return result;
    }

    /**
     * add the paths of the class files of the folder (and of its sub-folders if recursive)
     */
    private static void listClassFiles(File folder, String path, boolean recursive, Vector<String> names) {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory() && recursive)
                listClassFiles(f, path + "/" + f.getName(), recursive, names);
            else if (f.getName().endsWith(".class"))
                names.add(path + "/" + f.getName());
        }
    }
}
