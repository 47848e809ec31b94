// Initialize step: puts Android AAR dependencies on the class path and prepares their resources for
// Debian's aapt 1; adds every stubs/*/src folder but the server's to src/main/java.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def prop = { String k -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) }

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> z.getInputStream(e).withCloseable { os << it } }
        }
    }
}

def usesSupportLib = { File jar ->
    jar.exists() && new ZipFile(jar).withCloseable { z ->
        z.entries().find { e -> e.name.endsWith('.class') && new String(z.getInputStream(e).bytes, 'ISO-8859-1').contains('android/support/') } != null
    }
}

def jetify = { File jar ->
    def cfg = Class.forName('com.android.tools.build.jetifier.core.config.ConfigParser').getField('INSTANCE').get(null).loadDefaultConfig()
    def pClass = Class.forName('com.android.tools.build.jetifier.processor.Processor')
    def processor = pClass.getField('Companion').get(null).createProcessor3(cfg, false, false, false, false, false, null)
    def out = new File(jar.parentFile, 'classes-jetified.jar')
    def mapping = Class.forName('com.android.tools.build.jetifier.processor.FileMapping').newInstance(jar, out)
    processor.transform2([mapping] as Set, true, false)
    Files.move(out.toPath(), jar.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
}

// aapt 1 rejects some aapt2-era syntax in library values.
def patchValues = { File res ->
    res.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8')
            def p = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            p = p.replaceAll(/(<attr) format="[^"]*" (name="android:[^"]+")/, '$1 $2')
                 .replaceAll(/(<attr name="android:[^"]+") format="[^"]*"/, '$1')
            p = p.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            if (p != t) f.write(p, 'UTF-8')
        }
    }
}

def resDirs = []
def packages = [] as LinkedHashSet
def idNames = [] as TreeSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}_${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        def classes = new File(dir, 'classes.jar')
        if (!a.groupId.startsWith('androidx') && usesSupportLib(classes)) jetify(classes)
        if (new File(dir, 'res').isDirectory()) patchValues(new File(dir, 'res'))
        stamp.text = 'ok'
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) { classes.parentFile.mkdirs(); new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close() }
    a.file = classes
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    if (res.isDirectory()) {
        resDirs << res
        res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+?id\/([A-Za-z0-9_]+)/).each { idNames << it[1] }
        }
    }
    def rtxt = new File(dir, 'R.txt')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (rtxt.exists() && rtxt.length() > 0 && manifest.exists()) {
        def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)
        if (pkg.find() && pkg.group(1) != prop('android.namespace')) packages << pkg.group(1)
    }
}

def idsRes = new File(target, 'aar/_ids/res/values')
idsRes.mkdirs()
new File(idsRes, 'aapt1_ids.xml').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        idNames.collect { "  <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
resDirs << idsRes.parentFile
project.properties.setProperty('aapt.libResArgs', resDirs.collect { "-S ${it.absolutePath}" }.join(' '))
project.properties.setProperty('aapt.extraPackages', packages.join(':'))

new File(base, 'stubs').listFiles()?.findAll { it.isDirectory() }?.each { d ->
    def s = new File(d, 'src')
    if (d.name != 'server' && s.isDirectory()) project.addCompileSourceRoot(s.absolutePath)
}
new File(base, 'src/main/assets').mkdirs()
['generated-sources/aapt', 'aapt'].each { new File(target, it).mkdirs() }
