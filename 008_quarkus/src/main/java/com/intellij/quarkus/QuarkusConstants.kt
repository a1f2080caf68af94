/*
 * Fully qualified names of Quarkus annotations and runtime types, kept as constants so that code
 * elsewhere can match annotations by their qualified name. There are also two lists of JAX-RS HTTP
 * method annotations, each listing both the javax and jakarta forms.
 */
package com.intellij.quarkus

import com.intellij.javaee.constants.RestAnnotations

const val QUARKUS_DEFAULT_BEAN_ANNOTATION = "io.quarkus.arc.DefaultBean"
const val QUARKUS_ALTERNATIVE_PRIORITY = "io.quarkus.arc.AlternativePriority"
const val QUARKUS_MOCK = "io.quarkus.test.Mock"
const val QUARKUS_SCHEDULED_ANNOTATION = "io.quarkus.scheduler.Scheduled"
/**
 * The attribute of the Scheduled annotation that holds a cron expression.
 */
const val QS_SCHEDULED_CRON_ATTRIBUTE = "cron"
const val QUARKUS_STARTUP = "io.quarkus.runtime.Startup"

/**
 * Annotations and types used by Quarkus configuration classes, plus the marker for a custom main
 * class.
 */
const val QUARKUS_CONFIG_ROOT = "io.quarkus.runtime.annotations.ConfigRoot"
const val QUARKUS_CONFIG_GROUP = "io.quarkus.runtime.annotations.ConfigGroup"
const val QUARKUS_CONFIG_ITEM = "io.quarkus.runtime.annotations.ConfigItem"
const val QUARKUS_MAIN = "io.quarkus.runtime.annotations.QuarkusMain"
const val QUARKUS_CONFIG_MEMORY_SIZE = "io.quarkus.runtime.configuration.MemorySize"

/**
 * Qute template and message bundle types and annotations.
 */
const val QUARKUS_QUTE_LOCALIZED = "io.quarkus.qute.i18n.Localized"
const val QUARKUS_QUTE_MESSAGE_BUNDLE = "io.quarkus.qute.i18n.MessageBundle"
const val QUARKUS_QUTE_CHECKED_TEMPLATE = "io.quarkus.qute.CheckedTemplate"
const val QUARKUS_QUTE_TEMPLATE_INSTANCE = "io.quarkus.qute.TemplateInstance"
const val QUARKUS_QUTE_TEMPLATE = "io.quarkus.qute.Template"
const val QUARKUS_TEMPLATE_EXTENSION = "io.quarkus.qute.TemplateExtension"
const val QUARKUS_TEMPLATE_LOCATION = "io.quarkus.qute.Location"

const val QUARKUS_GRPC_SERVICE = "io.quarkus.grpc.GrpcService"

const val QUARKUS_REACTIVE_DATASOURCE = "io.quarkus.reactive.datasource.ReactiveDataSource"
const val QUARKUS_FUNQ_ANNOTATION = "io.quarkus.funqy.Funq"
const val QUARKUS_BUILD_STEP = "io.quarkus.deployment.annotations.BuildStep"

const val VERTX_ROUTE = "io.quarkus.vertx.web.Route"

/**
 * The HTTP methods whose requests carry a body: POST, PUT and PATCH in both namespaces, giving six
 * entries.
 */
val QUARKUS_CONSUMES_ANNOTATIONS = listOf(
  RestAnnotations.POST.javax(),
  RestAnnotations.PUT.javax(),
  RestAnnotations.PATCH.javax(),
  RestAnnotations.POST.jakarta(),
  RestAnnotations.PUT.jakarta(),
  RestAnnotations.PATCH.jakarta()
)

/**
 * A superset of the consumes list that adds GET, HEAD, DELETE and OPTIONS, giving fourteen
 * entries: seven methods, each once per namespace.
 */
val QUARKUS_PRODUCES_ANNOTATIONS = listOf(
  RestAnnotations.GET.javax(),
  RestAnnotations.HEAD.javax(),
  RestAnnotations.DELETE.javax(),
  RestAnnotations.OPTIONS.javax(),
  RestAnnotations.POST.javax(),
  RestAnnotations.PUT.javax(),
  RestAnnotations.PATCH.javax(),
  RestAnnotations.GET.jakarta(),
  RestAnnotations.HEAD.jakarta(),
  RestAnnotations.DELETE.jakarta(),
  RestAnnotations.OPTIONS.jakarta(),
  RestAnnotations.POST.jakarta(),
  RestAnnotations.PUT.jakarta(),
  RestAnnotations.PATCH.jakarta(),
)
