// Stand-in for Minecraft's PackRepository, not its code.
// Available packs are the world's datapack folders, named "file/<folder>".
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class PackRepository {
	private final Path datapacks;
	private final Set<String> available = new LinkedHashSet<>();
	private final Set<String> selected = new LinkedHashSet<>(List.of("vanilla"));

	public PackRepository(Path datapacks) { this.datapacks = datapacks; }

	public void reload() {
		available.clear();
		available.add("vanilla");
		if (Files.isDirectory(datapacks)) {
			try (Stream<Path> folders = Files.list(datapacks)) {
				// Only folders become packs here, along with the fixed vanilla entry; Minecraft
				// also lists zip archives in the datapacks folder.
				folders.filter(Files::isDirectory).forEach(folder -> available.add("file/" + folder.getFileName()));
			} catch (IOException unreadable) {
				// No folder packs then.
			}
		}
		selected.retainAll(available);
	}

	public Collection<String> getSelectedIds() { return List.copyOf(selected); }

	public void setSelected(Collection<String> ids) {
		selected.clear();
		for (String id : ids) {
			if (available.contains(id)) { selected.add(id); }
		}
	}

}
