/*
 * Tests the Resource abstraction over files and URLs: writing and reading file resources,
 * resolving a sibling name with getResource, folders, and Resource.fromPath choosing a file or URL
 * resource from its text. URL resources can be read and resolved against but refuse output
 * streams. The read helper returns a resource's whole content as UTF-8 text.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.selranix.game.resource.FileFolder;
import org.selranix.game.resource.FileResource;
import org.selranix.game.resource.Resource;
import org.selranix.game.resource.UrlResource;

class ResourceTest {

    private static String read(Resource resource) throws Exception {
        try (InputStream in = resource.openInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void fileResourcesWriteIntoNewFoldersAndResolveNeighbours(@TempDir Path folder) throws Exception {
        // The maps folder does not exist yet, so the write below must create it.
        Resource map = new FileResource(folder.resolve("maps/a.txt").toFile());
        assertFalse(map.exists());
        try (OutputStream out = map.openOutputStream(false)) {
            out.write("map".getBytes(StandardCharsets.UTF_8));
        }
        // getResource resolves b.txt next to a.txt, inside the same maps folder.
        try (OutputStream out = map.getResource("b.txt").openOutputStream(true)) {
            out.write("b".getBytes(StandardCharsets.UTF_8));
        }
        assertInstanceOf(FileResource.class, Resource.fromPath(folder.resolve("maps/a.txt").toString()));
        assertEquals("map", read(map));
        assertEquals("b", read(new FileFolder(folder.resolve("maps").toFile()).getResource("b.txt")));
        // A FileFolder rejects a path that is a regular file.
        assertThrows(IllegalArgumentException.class, () -> new FileFolder(folder.resolve("maps/a.txt").toFile()));
        // Relies on pom.xml and README.md both being in the folder the tests run from.
        assertTrue(Resource.fromPath("pom.xml").getResource("README.md").exists(), "a bare file name has the working folder as its folder");
    }

    @Test
    void urlResourcesReadNeighboursAndRefuseWriting(@TempDir Path folder) throws Exception {
        // Creates an empty b.txt only so the URL below points at an existing file; c.txt beside it
        // holds the single byte c.
        new FileResource(folder.resolve("a/b.txt").toFile()).openOutputStream(false).close();
        try (OutputStream out = new FileResource(folder.resolve("a/c.txt").toFile()).openOutputStream(false)) {
            out.write('c');
        }

        // File.toURI gives a file URL, which sibling names are then resolved against.
        Resource url = Resource.fromUrl(new File(folder.toFile(), "a/b.txt").toURI().toURL());
        assertEquals("c", read(url.getResource("c.txt")));
        assertEquals("c", read(url.getFolder().getResource("c.txt")));
        // The URL's text form is recognised by fromPath and gives a UrlResource, not a file
        // resource.
        assertInstanceOf(UrlResource.class, Resource.fromPath(url.toString()));
        assertThrows(UnsupportedOperationException.class, () -> url.openOutputStream(false));
        // fromPath throws for a name with no file behind it, whereas a FileResource can be made
        // for a missing file.
        assertThrows(RuntimeException.class, () -> Resource.fromPath("no such file"));
    }
}
