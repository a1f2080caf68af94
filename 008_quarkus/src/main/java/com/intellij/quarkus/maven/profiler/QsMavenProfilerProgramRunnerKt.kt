package com.intellij.quarkus.maven.profiler
