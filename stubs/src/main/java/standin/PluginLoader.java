// Stand-in for the Bukkit server: builds a plugin from a jar or a classes folder in its own class loader.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader extends URLClassLoader {
    public final PluginDescriptionFile description;
    public final File dataFolder;

    /** Reads the plugin.yml of a jar or a classes folder; its data folder is plugins/<name>/ in dir. */
    public PluginLoader(File plugin, File dir) throws IOException {
        super(new URL[] {plugin.toURI().toURL()}, PluginLoader.class.getClassLoader());
        description = new PluginDescriptionFile(findResource("plugin.yml"));
        dataFolder = new File(dir, "plugins/" + description.getName());
    }

    public JavaPlugin build() throws ReflectiveOperationException {
        return (JavaPlugin) loadClass(description.getMain()).getDeclaredConstructor().newInstance();
    }

    /** The plugin's own classes first, so that each plugin has its own, even when they are on the class path too. */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
    }
}
