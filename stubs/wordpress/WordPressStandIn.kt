// Stand-in for the WordPress REST API (wp/v2) of the app's two news sites, which can't be reached
// from here. A small HTTP server on this machine's loopback, started in-process once per JVM. It
// serves each site from its data file beside this one (<site>.json: posts, categories, tags, users
// and media as WordPress stores them) and does the work itself: filtering, ordering and paging of
// posts, the category list with its counts, and _embedded (author, featured media, terms) built
// only when _embed is asked for. Media and avatar URLs in the data point at this server, which
// answers them with a placeholder image. It records each request, headers included.
package wordpress.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object WordPressStandIn {
    class Request(val path: String, val query: Map<String, String>, val headers: Map<String, String>)

    private class Site(val data: JsonObject) {
        val trashed: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        fun table(name: String): List<JsonObject> = data.getAsJsonArray(name).map { it.asJsonObject }
        fun posts() = table("posts").filter { it["id"].asInt !in trashed }
    }

    private val sites = ConcurrentHashMap<String, Site?>()
    private val held = ConcurrentHashMap<String, CountDownLatch>()
    private var server: HttpServer? = null
    private var port = 0
    val requests = CopyOnWriteArrayList<Request>()

    /** Starts the server (again on the same port after [stop]) and returns its base URL. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
                createContext("/") { exchange -> exchange.use { handle(it) } }
                executor = Executors.newCachedThreadPool { r -> Thread(r, "wordpress-stand-in").apply { isDaemon = true } }
                start()
            }
            port = server!!.address.port
        }
        return "http://127.0.0.1:$port/"
    }

    /** Makes the sites unreachable: connections are refused until [start]. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Moves posts to the trash, as an editor would: they leave the feeds and the category counts. */
    fun trash(site: String, vararg ids: Int) { site(site)!!.trashed += ids.toList() }

    fun untrash(site: String, vararg ids: Int) { site(site)!!.trashed -= ids.toSet() }

    /** Holds a site's answers back, as a slow network would, until the latch is counted down. */
    fun hold(site: String): CountDownLatch = CountDownLatch(1).also { held[site] = it }

    private fun site(name: String): Site? = sites.computeIfAbsent(name) {
        WordPressStandIn::class.java.getResourceAsStream("/$name.json")?.reader(Charsets.UTF_8)
            ?.use { Site(JsonParser.parseReader(it).asJsonObject) }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        requests += Request(path, query, exchange.requestHeaders.mapValues { it.value.joinToString(",") })
        if (path.startsWith("/wp-content/uploads/") || path.startsWith("/avatar/")) {
            val image = if (path.startsWith("/avatar/")) "/avatar.png" else "/placeholder.png"
            return send(exchange, 200, "image/png", WordPressStandIn::class.java.getResource(image)!!.readBytes())
        }
        val route = Regex("^/wp/v2/sites/([^/]+)/(posts|categories)$").find(path)
        val site = route?.let { site(it.groupValues[1]) }
            ?: return error(exchange, 404, "rest_no_route", "No route was found matching the URL and request method.")
        held[route.groupValues[1]]?.await(10, TimeUnit.SECONDS)
        when (route.groupValues[2]) {
            "posts" -> posts(exchange, site, query)
            else -> categories(exchange, site, query)
        }
    }

    private fun posts(exchange: HttpExchange, site: Site, query: Map<String, String>) {
        val page = query["page"]?.toIntOrNull() ?: 1
        val perPage = query["per_page"]?.toIntOrNull() ?: 10
        if (page < 1 || perPage !in 1..100) return error(exchange, 400, "rest_invalid_param", "Invalid parameter(s): page, per_page")
        val categories = query["categories"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
        val slugs = query["slug"]?.split(',')?.map { it.trim() }
        val matching = site.posts()
            .filter { post -> categories == null || post["categories"].asJsonArray.any { it.asInt in categories } }
            .filter { post -> slugs == null || post["slug"].asString in slugs }
            .sortedByDescending { it["date"].asString }
        val totalPages = (matching.size + perPage - 1) / perPage
        if (page > totalPages && matching.isNotEmpty()) {
            return error(exchange, 400, "rest_post_invalid_page_number", "The page number requested is larger than the number of pages available.")
        }
        val body = JsonArray()
        matching.drop((page - 1) * perPage).take(perPage).forEach { post ->
            body.add(post.deepCopy().apply { if ("_embed" in query) add("_embedded", embedded(site, this)) })
        }
        exchange.responseHeaders.add("X-WP-Total", matching.size.toString())
        exchange.responseHeaders.add("X-WP-TotalPages", totalPages.toString())
        sendJson(exchange, 200, body)
    }

    private fun embedded(site: Site, post: JsonObject) = JsonObject().apply {
        add("author", site.table("users").filter { it["id"] == post["author"] }.toJsonArray())
        if (post["featured_media"].asInt != 0) {
            add("wp:featuredmedia", site.table("media").filter { it["id"] == post["featured_media"] }.toJsonArray())
        }
        // One group per taxonomy, each in name order as WordPress lists a post's terms.
        add("wp:term", JsonArray().apply {
            for ((table, ids) in listOf("categories" to post["categories"], "tags" to post["tags"])) {
                add(site.table(table).filter { it["id"] in ids.asJsonArray }.sortedBy { it["name"].asString }.toJsonArray())
            }
        })
    }

    private fun categories(exchange: HttpExchange, site: Site, query: Map<String, String>) {
        val perPage = query["per_page"]?.toIntOrNull() ?: 10
        val page = query["page"]?.toIntOrNull() ?: 1
        if (page < 1 || perPage !in 1..100) return error(exchange, 400, "rest_invalid_param", "Invalid parameter(s): page, per_page")
        val posts = site.posts()
        var list = site.table("categories").map { category ->
            category.deepCopy().apply {
                addProperty("count", posts.count { post -> category["id"] in post["categories"].asJsonArray })
            }
        }
        if (query["hide_empty"] == "true" || query["hide_empty"] == "1") list = list.filter { it["count"].asInt > 0 }
        val key: (JsonObject) -> Comparable<*> = when (query["orderby"]) {
            "id" -> { c -> c["id"].asInt }
            "count" -> { c -> c["count"].asInt }
            "slug" -> { c -> c["slug"].asString }
            else -> { c -> c["name"].asString }
        }
        list = list.sortedWith(compareBy(key)).let { if (query["order"] == "desc") it.reversed() else it }
        sendJson(exchange, 200, list.drop((page - 1) * perPage).take(perPage).toJsonArray())
    }

    private fun List<JsonObject>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }

    private fun error(exchange: HttpExchange, status: Int, code: String, message: String) = sendJson(
        exchange, status,
        JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            add("data", JsonObject().apply { addProperty("status", status) })
        },
    )

    private fun sendJson(exchange: HttpExchange, status: Int, json: JsonElement) {
        val host = "http://127.0.0.1:$port"
        val text = Gson().toJson(json).replace("{{host}}", host)
        send(exchange, status, "application/json; charset=UTF-8", text.toByteArray(Charsets.UTF_8))
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
