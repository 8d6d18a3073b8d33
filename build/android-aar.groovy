// Maven has no notion of Android AARs. Run by gmavenplus at generate-sources, this script:
//  1. unpacks every resolved AAR (direct or transitive; Maven already resolved them from the POMs)
//     into target/aar/, and swaps the artifact's file for its classes.jar (+ libs/*.jar) so that
//     kotlinc, javac and surefire see AAR classes on their class paths;
//  2. down-converts the AARs' aapt2-era resources so that Debian's aapt (aapt1) accepts them;
//  3. runs aapt against API 29 framework-res: resource APK + R.java for the app package and for
//     every library whose classes read their own R;
//  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.*
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.*

def prop = { String k, String d -> project.properties.getProperty(k) ?: d }
def FRAMEWORK = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
def AAPT = prop('android.aapt', 'aapt')
def appPkg = prop('android.package', null)
def basedir = project.basedir
def target = new File(project.build.directory)
def work = new File(target, 'aar')
def ANDROID_NS = 'http://schemas.android.com/apk/res/android'
def AAPT_NS = 'http://schemas.android.com/aapt'
def log = { String m -> println "[android-aar] $m" }
work.mkdirs()

// ---------- 1. AAR classes on the class path ----------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true; jarHandler.extension = 'jar'; jarHandler.language = 'java'
def libs = new LinkedHashMap()   // "g:a" -> [dir:, pkg:, art:]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aar = a.file
    def dir = new File(work, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                if (e.directory) return
                def f = new File(dir, e.name); f.parentFile.mkdirs()
                f.withOutputStream { o -> o << z.getInputStream(e) }
            }
        }
        def extra = (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }
        if (extra) {   // merge classes.jar + libs/*.jar into one jar
            def names = [] as Set
            new ZipOutputStream(new FileOutputStream(new File(dir, 'classes-all.jar'))).withCloseable { out ->
                ([new File(dir, 'classes.jar')] + extra).each { j ->
                    new ZipFile(j).withCloseable { z -> z.entries().each { e ->
                        if (e.directory || !names.add(e.name)) return
                        out.putNextEntry(new ZipEntry(e.name)); out << z.getInputStream(e); out.closeEntry()
                    } }
                }
            }
        }
        stamp.text = aar.path
    }
    def jar = new File(dir, 'classes-all.jar').exists() ? new File(dir, 'classes-all.jar') : new File(dir, 'classes.jar')
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)[0][1]
    libs["${a.groupId}:${a.artifactId}".toString()] = [dir: dir, pkg: pkg, art: a, aar: aar, jar: jar]
    a.file = jar
    a.artifactHandler = jarHandler
}
log "${libs.size()} AARs put on the class path"

// ---------- order: dependents before their dependencies (aapt1: first -S wins) ----------
def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
def kids = { Node n, String tag ->   // (a Xerces node is its own NodeList: iterate by index)
    def l = []; def cs = n.childNodes
    for (int i = 0; i < cs.length; i++) { def c = cs.item(i); if (c instanceof Element && (tag == null || c.localName == tag || c.tagName == tag)) l << c }
    l }
def edges = [:]
libs.each { ga, l ->
    def pom = new File(l.aar.path.replaceAll(/\.aar$/, '.pom'))
    def ds = []
    if (pom.exists()) {
        def root = dbf.newDocumentBuilder().parse(pom).documentElement
        kids(root, 'dependencies').each { deps -> kids(deps, 'dependency').each { d ->
            ds << "${kids(d, 'groupId')[0].textContent.trim()}:${kids(d, 'artifactId')[0].textContent.trim()}".toString() } }
    }
    edges[ga] = ds.findAll { libs.containsKey(it) }
}
def order = []; def seen = [] as Set
def visit; visit = { ga -> if (seen.add(ga)) { edges[ga].each { visit(it) }; order << ga } }
libs.keySet().each { visit(it) }
order = order.reverse()

// ---------- which libraries read their own R at run time ----------
def needsR = order.findAll { ga ->
    def l = libs[ga]; def needle = l.pkg.replace('.', '/') + '/R$'
    new ZipFile(new File(l.dir, 'classes.jar')).withCloseable { z ->
        z.entries().find { e -> e.name.endsWith('.class') && new String(z.getInputStream(e).bytes, 'ISO-8859-1').contains(needle) } != null
    }
}
def extraR = prop('android.extraRPackages', '').split(/[,:\s]+/).findAll { it }
def rPkgs = (needsR.collect { libs[it].pkg } + extraR).unique() - appPkg
log "R classes for ${appPkg} + ${rPkgs.size()} library packages"

// ---------- 2. aapt2 -> aapt1 resource down-conversion ----------
def fwNames = new File(work, 'framework-names.txt')
if (!fwNames.exists()) {
    def p = [AAPT, 'dump', 'resources', FRAMEWORK].execute(); def names = new StringBuilder()
    p.inputStream.eachLine { line -> def m = line =~ /spec resource 0x\w+ android:(\w+\/[^:]+):/; if (m.find()) names << m.group(1) << '\n' }
    p.waitFor(); fwNames.text = names.toString()
}
def fw = fwNames.readLines() as Set
def FWREF = ~/([@?])\*?android:(?:(\w+)\/)?([\w.]+)/
def unknownFw = { String v ->
    if (v == null || !v.contains('android:')) return false
    def m = FWREF.matcher(v)
    while (m.find()) { def type = m.group(2) ?: 'attr'; if (!fw.contains("${type}/${m.group(3)}".toString())) return true }
    false
}
def macros = [:]
def resDirs = order.collect { libs[it] }.findAll { new File(it.dir, 'res').isDirectory() }
resDirs.each { l -> new File(l.dir, 'res').eachDir { d -> if (d.name.startsWith('values')) d.eachFile { f ->
    if (f.name.endsWith('.xml') && f.text.contains('<macro')) { (f.text =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() } } } } }
def subst = { String v ->
    if (v == null || !v.contains('@macro/')) return v
    for (int i = 0; i < 10 && v.contains('@macro/'); i++) v = v.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
    v
}
def shimAttrs = [:]
def tf = TransformerFactory.newInstance()
def write = { Document doc, File f -> f.parentFile.mkdirs(); def t = tf.newTransformer(); t.setOutputProperty(OutputKeys.ENCODING, 'utf-8'); t.transform(new DOMSource(doc), new StreamResult(f)) }
def substText = { Element e -> def cs = e.childNodes; for (int i = 0; i < cs.length; i++) { def c = cs.item(i); if (c.nodeType == Node.TEXT_NODE) c.nodeValue = subst(c.nodeValue) } }
def fixValues = { Document doc ->
    kids(doc.documentElement, null).each { Element e ->
        def tag = e.tagName
        if (tag == 'macro') { e.parentNode.removeChild(e); return }
        if (tag == 'id') { def n = doc.renameNode(e, null, 'item'); ((Element) n).setAttribute('type', 'id'); return }
        if (tag == 'declare-styleable') {
            def names = [] as Set
            kids(e, 'attr').each { Element a ->
                def n = a.getAttribute('name')
                if (!names.add(n)) { e.removeChild(a); return }
                if (n.startsWith('android:')) { a.removeAttribute('format'); kids(a, null).each { a.removeChild(it) } }   // no re-definition of framework attrs
                if (n.startsWith('android:') && !fw.contains('attr/' + n.substring(8))) {   // e.g. android:lStar (API 31)
                    def local = 'android_' + n.substring(8)
                    a.setAttribute('name', local); shimAttrs[local] = a.getAttribute('format') ?: shimAttrs[local]
                    a.removeAttribute('format')
                }
            }
            return
        }
        if (tag == 'style') {
            if (unknownFw(e.getAttribute('parent'))) e.removeAttribute('parent')
            kids(e, 'item').each { Element it ->
                substText(it)
                def n = it.getAttribute('name')
                if ((n.startsWith('android:') && !fw.contains('attr/' + n.substring(8))) || unknownFw(it.textContent)) e.removeChild(it)
            }
            return
        }
        substText(e)
        if (tag == 'dimen' && e.textContent.trim().endsWith('%')) {   // aapt2 takes fractions in <dimen>, aapt1 wants an explicit format
            def n = (Element) doc.renameNode(e, null, 'item'); n.setAttribute('type', 'dimen'); n.setAttribute('format', 'fraction'); return
        }
        kids(e, 'item').each { Element it -> substText(it); if (unknownFw(it.textContent)) e.removeChild(it) }
        if (kids(e, null).isEmpty() && unknownFw(e.textContent)) {
            def type = tag == 'item' ? e.getAttribute('type') : tag
            def repl = [color: '#ff808080', dimen: '0dp', integer: '0', bool: 'false', string: '', fraction: '0%'][type]
            if (repl != null) e.textContent = repl else e.parentNode.removeChild(e)
        }
    }
}
def inlineCount = [:]
def ids = [] as Set
def fixXml
fixXml = { Element e, File file, String resType ->
    def attrs = e.attributes
    for (int i = attrs.length - 1; i >= 0; i--) {
        Attr a = (Attr) attrs.item(i)
        if (a.name.startsWith('xmlns')) continue
        if (a.namespaceURI == ANDROID_NS && !fw.contains('attr/' + a.localName)) { e.removeAttributeNode(a); continue }
        a.value = subst(a.value)
        if (a.value.startsWith('@+id/')) ids << a.value.substring(5)   // aapt1 has no forward @id references: declare them all
        if (unknownFw(a.value)) {
            if (a.localName.toLowerCase().contains('color') || a.localName.toLowerCase().contains('tint')) a.value = '#ff808080'
            else e.removeAttributeNode(a)
        }
    }
    kids(e, null).each { Element c ->
        if (c.namespaceURI == AAPT_NS && c.localName == 'attr') {   // <aapt:attr name="android:drawable"> inline resource
            def inner = kids(c, null)[0]
            def base = file.name.replaceAll(/\.xml$/, '')
            int n = inlineCount[file.path] = (inlineCount[file.path] ?: 0) + 1
            def name = "${base}__inline${n}"
            def nd = dbf.newDocumentBuilder().newDocument()
            def root = (Element) nd.importNode(inner, true); nd.appendChild(root)
            def docRoot = e.ownerDocument.documentElement
            for (int i = 0; i < docRoot.attributes.length; i++) { Attr x = (Attr) docRoot.attributes.item(i); if (x.name.startsWith('xmlns:') && !root.hasAttribute(x.name)) root.setAttributeNS('http://www.w3.org/2000/xmlns/', x.name, x.value) }
            def out = new File(file.parentFile, name + '.xml')
            fixXml(root, out, resType); write(nd, out)
            def an = c.getAttribute('name')
            def prefix = an.contains(':') ? an.substring(0, an.indexOf(':')) : null
            def nsUri = prefix == 'android' ? ANDROID_NS : (prefix ? docRoot.lookupNamespaceURI(prefix) : null)
            e.setAttributeNS(nsUri, an, "@${resType}/${name}")
            e.removeChild(c)
        } else fixXml(c, file, resType)
    }
}
def outRes = new File(work, 'res'); outRes.deleteDir()
def sDirs = []
resDirs.eachWithIndex { l, idx ->
    def out = new File(outRes, String.format('%03d-%s', idx, l.art.artifactId)); sDirs << out
    new File(l.dir, 'res').eachDir { d ->
        def resType = d.name.split('-')[0]
        d.eachFile { f ->
            def of = new File(new File(out, d.name), f.name); of.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { of.bytes = f.bytes; return }
            def doc = dbf.newDocumentBuilder().parse(f)
            if (resType == 'values') fixValues(doc) else fixXml(doc.documentElement, of, resType)
            write(doc, of)
        }
    }
}
def shim = new File(outRes, '999-shim/values/shim.xml'); shim.parentFile.mkdirs(); sDirs << shim.parentFile.parentFile
shim.text = '<resources>\n' + shimAttrs.collect { k, v -> "  <attr name=\"$k\" format=\"${v ?: 'reference|color|float|dimension|integer|boolean|string'}\"/>\n" }.join('') +
    ids.collect { "  <item type=\"id\" name=\"$it\"/>\n" }.join('') + '</resources>\n'
if (shimAttrs) log "framework attributes newer than framework-res replaced by app attributes: ${shimAttrs.keySet()}"


// ---------- 3. aapt ----------
def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def apk = new File(target, 'aapt/resources.ap_'); apk.parentFile.mkdirs()
def manifest = new File(basedir, prop('android.manifest', 'src/main/AndroidManifest.xml'))
def cmd = [AAPT, 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-m', '-M', manifest.path, '-I', FRAMEWORK, '-F', apk.path, '-J', gen.path]
def appRes = new File(basedir, 'src/main/res'); if (appRes.isDirectory()) cmd += ['-S', appRes.path]
sDirs.each { cmd += ['-S', it.path] }
def assets = new File(basedir, 'src/main/assets'); if (assets.isDirectory()) cmd += ['-A', assets.path]
new File(work, 'aapt-command.txt').text = cmd.join(' ')
def proc = cmd.execute(); def err = new StringBuffer(); proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) { println err.toString().readLines().findAll { !it.contains('nothing matches overlay file') }.join('\n'); throw new IllegalStateException('aapt failed (command in target/aar/aapt-command.txt)') }
// library R classes: the library's own symbols (its R.txt) with the app's final ids, as Gradle does
def appR = new File(gen, appPkg.replace('.', '/') + '/R.java').text
def rIds = [:]
(appR =~ /(?s)public static final class (\w+) \{(.*?)\n    \}/).each { all, type, body ->
    (body =~ /public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);/).each { f, arr, name, v -> rIds["$type $name".toString()] = [arr ? 'int[]' : 'int', v.replaceAll(/\s+/, ' ')] }
}
int missing = 0
rPkgs.each { pkg ->
    def l = libs.values().find { it.pkg == pkg }
    def rtxt = l ? new File(l.dir, 'R.txt') : null
    def byType = new TreeMap()
    if (rtxt?.exists()) rtxt.eachLine { line ->
        def p = line.split(' ', 4); if (p.length < 3) return
        def v = rIds["${p[1]} ${p[2]}".toString()]
        if (v) byType.computeIfAbsent(p[1]) { [] } << "        public static final ${v[0]} ${p[2]} = ${v[1]};" else missing++
    } else rIds.each { k, v -> def (t, n) = k.split(' '); byType.computeIfAbsent(t) { [] } << "        public static final ${v[0]} ${n} = ${v[1]};" }
    def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = "package ${pkg};\n\npublic final class R {\n" + byType.collect { t, fs -> "    public static final class ${t} {\n${fs.join('\n')}\n    }\n" }.join('') + "}\n"
}
if (missing) log "${missing} R.txt symbols have no resource after down-conversion (left out of the library R classes)"
project.addCompileSourceRoot(gen.path)
log "aapt: ${apk} and R.java in ${gen}"

// ---------- 4. Robolectric: what Gradle's includeAndroidResources would write ----------
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties'); tc.parentFile.mkdirs()
tc.text = "android_resource_apk=${apk.absolutePath}\nandroid_merged_manifest=${manifest.absolutePath}\nandroid_custom_package=${appPkg}\n"

// ---------- 5. the compile class path, for quick checks outside Maven ----------
new File(target, 'classpath.txt').text = (project.artifacts.collect { it.file.path }).join(':')
