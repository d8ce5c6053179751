/*
 * Stand-in for the app's device library "native-lib" (AntiFridaUtil.detectFridaNative), which the
 * tree does not hold. Built for this machine with gcc by pom.xml and loaded in tests through
 * java.library.path. It does the same layer's work on the host: looks for a hooking agent mapped
 * into this process, an open descriptor that names one, and a listener on the agent's default port.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>

static int names_agent(const char *s) {
    return strcasestr(s, "frida") != NULL || strcasestr(s, "gum-js") != NULL || strcasestr(s, "linjector") != NULL;
}

static int maps_hold_agent(void) {
    char line[1024];
    int found = 0;
    FILE *maps = fopen("/proc/self/maps", "r");
    if (maps == NULL) return 0;
    while (!found && fgets(line, sizeof line, maps) != NULL) found = names_agent(line);
    fclose(maps);
    return found;
}

static int fds_hold_agent(void) {
    char path[64], target[512];
    struct dirent *entry;
    int found = 0;
    DIR *fds = opendir("/proc/self/fd");
    if (fds == NULL) return 0;
    while (!found && (entry = readdir(fds)) != NULL) {
        snprintf(path, sizeof path, "/proc/self/fd/%s", entry->d_name);
        ssize_t n = readlink(path, target, sizeof target - 1);
        if (n <= 0) continue;
        target[n] = '\0';
        found = names_agent(target);
    }
    closedir(fds);
    return found;
}

/* A socket in LISTEN state (0A) on port 27042 (69A2), the agent's default. */
static int port_listening(void) {
    char line[512];
    int found = 0;
    FILE *tcp = fopen("/proc/net/tcp", "r");
    if (tcp == NULL) return 0;
    while (!found && fgets(line, sizeof line, tcp) != NULL) {
        found = strstr(line, ":69A2 ") != NULL && strstr(line, " 0A ") != NULL;
    }
    fclose(tcp);
    return found;
}

JNIEXPORT jboolean JNICALL Java_com_torlano_utils_AntiFridaUtil_detectFridaNative(JNIEnv *env, jobject self) {
    return (jboolean) (maps_hold_agent() || fds_hold_agent() || port_listening());
}
