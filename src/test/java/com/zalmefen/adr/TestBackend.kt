package com.zalmefen.adr

import stubs.server.BackendServer

/** The stand-in backend, started once for the whole run: ApiEndpoints reads its port only once. */
object TestBackend {
    val server: BackendServer by lazy { BackendServer.start(0) }
}
