// Generate-sources step, after the data-binding layouts: Debian's aapt makes R and the resources apk. Its input is
// empty, not the console, so that a program the build goes on to start (the README's start command) reads all of it.
def p = project.properties
def out = project.build.directory
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "${project.basedir}/src/main/AndroidManifest.xml",
           '--rename-manifest-package', p['android.applicationId'], '-S', "$out/databinding/res"] +
          p['aapt.libResArgs'].tokenize() +
          ['-A', "${project.basedir}/src/main/assets", '-I', p['android.framework.res'], '-J', "$out/generated-sources/aapt",
           '--extra-packages', p['aapt.extraPackages'], '-F', "$out/aapt/resources.ap_"]
def rc = new ProcessBuilder(cmd*.toString()).inheritIO().redirectInput(new File('/dev/null')).start().waitFor()
if (rc != 0) throw new IllegalStateException("aapt package failed with exit code $rc")
