// Stand-in for the androidx data-binding layout processor (not served). Run by gmavenplus before aapt, it copies
// src/main/res to target/databinding/res with each <layout> file made a plain layout whose root is tagged
// "layout/<name>_0", and generates <Name>Binding, <Name>BindingImpl and androidx.databinding.DataBinderMapperImpl
// into target/generated-sources/databinding, which it adds as a compile source root.
import groovy.io.FileType
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element

def pkg = project.properties.getProperty('android.namespace', 'com.sw.chargingbox')
def src = new File(project.basedir, 'src/main/res'), res = new File(project.build.directory, 'databinding/res')
def gen = new File(project.build.directory, 'generated-sources/databinding')
[res, gen].each { it.deleteDir() }
def out = new File(gen, pkg.replace('.', '/') + '/databinding')
[out, new File(gen, 'androidx/databinding')]*.mkdirs()

def fail = { f, msg -> throw new IllegalStateException("data binding: ${f.parentFile.name}/${f.name}: $msg") }
def camel = { String s, boolean upper -> def p = s.split('_').toList(); (upper ? p[0].capitalize() : p[0]) + p.drop(1)*.capitalize().join('') }
def attrs = { Element e -> def m = e.attributes; (0..<m.length).collect { m.item(it) } }
def children = { Element e -> (0..<e.childNodes.length).collect { e.childNodes.item(it) }.findAll { it instanceof Element } }
def typeOf = { String tag -> tag.contains('.') ? tag : tag in ['View', 'ViewStub', 'SurfaceView', 'TextureView'] ? "android.view.$tag"
        : tag == 'WebView' ? 'android.webkit.WebView' : "android.widget.$tag" }
def walk
walk = { Element e, Closure c -> c(e); children(e).each { walk(it, c) } }

def docs = [:]
src.eachFileRecurse(FileType.FILES) { f ->
    def dest = new File(res, src.toPath().relativize(f.toPath()).toString())
    dest.parentFile.mkdirs()
    def doc = f.parentFile.name.startsWith('layout') && f.name.endsWith('.xml') ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f) : null
    if (doc?.documentElement?.tagName == 'layout') docs[f] = doc else dest.bytes = f.bytes
}
def bound = docs.keySet().collect { it.name - '.xml' } as Set

docs.sort { it.key.path }.each { File f, doc ->
    Element layout = doc.documentElement
    def name = f.name - '.xml', cls = camel(name, true) + 'Binding'
    def android = attrs(layout).find { it.value == 'http://schemas.android.com/apk/res/android' }?.name?.substring(6) ?: 'android'
    def data = children(layout).findAll { it.tagName == 'data' }, views = children(layout) - data
    if (views.size() != 1) fail(f, '<layout> must hold <data> and exactly one view')
    def vars = data.collectMany { children(it).findAll { it.tagName == 'variable' } }.collectEntries { [it.getAttribute('name'), it.getAttribute('type')] }
    Element root = views[0]
    attrs(layout).findAll { it.name.startsWith('xmlns') && !root.hasAttribute(it.name) }.each { root.setAttribute(it.name, it.value) }
    doc.replaceChild(root, layout)

    def fields = [], texts = [:].withDefault { [] }
    walk(root) { Element e ->
        def id = e.getAttribute("$android:id") =~ /^@\+?(android:)?id\/(\w+)$/
        def field = id ? camel(id[0][2], false) : null
        if (id) {
            def rid = (id[0][1] ? 'android' : pkg) + ".R.id.${id[0][2]}"
            def inc = e.tagName == 'include' ? e.getAttribute('layout') - '@layout/' : null
            def type = inc in bound ? camel(inc, true) + 'Binding' : inc != null ? 'android.view.View' : typeOf(e.tagName)
            def find = e.is(root) ? 'root' : "find(root, $rid)"
            fields << [name: field, type: type, value: inc in bound ? "($type) androidx.databinding.DataBindingUtil.bind($find)" : "($type) $find"]
        }
        attrs(e).findAll { it.value.startsWith('@{') || it.value.startsWith('@={') }.each { at ->
            def m = at.value =~ /^@\{\s*(?:(String\.valueOf)\(\s*(\w+)\.(\w+)\s*\)|(\w+)\.(\w+))\s*\}$/
            if (at.name != "$android:text" || !m || !((m[0][2] ?: m[0][4]) in vars) || !field)
                fail(f, "<$e.tagName $at.name=\"$at.value\">: only $android:text=\"@{var.prop}\" or \"@{String.valueOf(var.prop)}\" on a view with $android:id, var a declared <variable>, is supported")
            def (v, prop) = m[0][2] ? [m[0][2], m[0][3]] : [m[0][4], m[0][5]]
            def get = "${v}.${prop ==~ /is[A-Z].*/ ? prop : 'get' + prop.capitalize()}()"
            texts[v] << "${field}.setText($v == null ? null : ${m[0][1] ? "String.valueOf($get)" : get});"
            e.removeAttribute(at.name)
        }
    }
    root.setAttribute("$android:tag", "layout/${name}_0")
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(new File(res, "$f.parentFile.name/$f.name")))
    if (f.parentFile.name != 'layout') return

    def head = "// Generated by stubs/databinding/layouts.groovy from res/layout/$f.name\npackage ${pkg}.databinding;\n\nimport android.view.View;\n"
    new File(out, "${cls}.java").text = head + """import androidx.databinding.ViewDataBinding;

public abstract class $cls extends ViewDataBinding {
${fields.collect { "    public final $it.type $it.name;\n" }.join('')}${vars.collect { n, t -> "    protected $t m${n.capitalize()};\n" }.join('')}
    protected $cls(${(['View root'] + fields.collect { "$it.type $it.name" }).join(', ')}) {
        super(root);
${fields.collect { "        this.$it.name = $it.name;\n" }.join('')}    }
${vars.collect { n, t -> """
    public abstract void set${n.capitalize()}($t $n);

    public $t get${n.capitalize()}() {
        return m${n.capitalize()};
    }
""" }.join('')}}
"""
    new File(out, "${cls}Impl.java").text = head + """import androidx.databinding.DataBindingComponent;

public class ${cls}Impl extends $cls {
    public ${cls}Impl(DataBindingComponent component, View root) {
        super(${(['root'] + fields*.value).join(',\n                ')});
    }
${vars.collect { n, t -> """
    @Override
    public void set${n.capitalize()}($t $n) {
        m${n.capitalize()} = $n;
${texts[n].collect { "        $it\n" }.join('')}    }
""" }.join('')}}
"""
}
new File(gen, 'androidx/databinding/DataBinderMapperImpl.java').text = """// Generated by stubs/databinding/layouts.groovy
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new ${pkg}.DataBinderMapperImpl());
    }
}
"""
project.addCompileSourceRoot(gen.path)
