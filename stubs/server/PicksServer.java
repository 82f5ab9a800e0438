/*
 * Stand-in, not the real thing: a plain replacement for the app's backend (the NFL Bets server that
 * RemoteDataBase calls at picks-server.example) and for the New York time page that Date parses.
 * It keeps the backend's tables in memory, loads them from stubs/seed.txt, and answers the TAGs
 * that RemoteDataBase posts with the JSON fields it reads. stubs/hosts points both host names at
 * 127.0.0.1, where this listens on port 80. The time page shows the machine's clock in New York,
 * or the fixed time "yyyy-MM-dd HH:mm:ss" given in the system property picks.clock.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class PicksServer
{
	private static final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	private static HttpServer server;

	// (re)loads the seed tables, and starts listening the first time
	public static synchronized void start() throws IOException
	{
		tables.clear();
		List<String> columns = null;
		List<Map<String, String>> rows = null;
		for (String line : Files.readAllLines(Paths.get("stubs/seed.txt"), StandardCharsets.UTF_8))
		{
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.startsWith("["))
			{
				rows = new ArrayList<>();
				tables.put(line.substring(1, line.length() - 1), rows);
				columns = null;
			}
			else if (columns == null)
				columns = List.of(line.split("\\|", -1));
			else
			{
				String[] fields = line.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.size(); i++)
					row.put(columns.get(i), fields[i]);
				rows.add(row);
			}
		}
		if (server == null)
		{
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", PicksServer::handle);
			server.start();
		}
	}

	// stops listening, as when the backend can't be reached; the next start listens again
	public static synchronized void stop()
	{
		server.stop(0);
		server = null;
	}

	// the rows of a table, for tests to read or change
	public static synchronized List<Map<String, String>> table(String name)
	{
		return tables.get(name);
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String answer;
		if (exchange.getRequestURI().getPath().endsWith("current_new_york_time.php"))
			answer = timePage();
		else
		{
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> params = new HashMap<>();
			for (String pair : body.split("&"))
			{
				String[] kv = pair.split("=", 2);
				if (kv.length == 2)
					params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			synchronized (PicksServer.class)
			{
				if (exchange.getRequestURI().getPath().endsWith("logs_functions_POST.php"))
					answer = log(params);
				else
					answer = answer(params.getOrDefault("TAG", ""), params);
			}
		}
		byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		// a request that writes gets an empty answer
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static String answer(String tag, Map<String, String> p)
	{
		Map<String, String> user = find("users", "ID", p.get("ID"));
		switch (tag)
		{
			case "getUserByID":
				return user == null ? "null" : json(user);
			case "addUser":
				if (user == null)
					tables.get("users").add(row(p, "ID", "USERNAME", "PASSWORD", "ISACTIVE", "CODE"));
				return null;
			case "updateUserByID":
				if (user != null)
					user.putAll(row(p, "USERNAME", "PASSWORD", "ISACTIVE", "CODE"));
				return null;
			case "checkLogin":
				return "" + (isActive(user) && user.get("PASSWORD").equals(p.get("PASSWORD")));
			case "isExistUsername":
				return "" + (find("users", "USERNAME", p.get("USERNAME")) != null);
			case "isExistActiveUser":
				return "" + isActive(user);
			case "isExistNotActiveUser":
				return "" + (user != null && !isActive(user));
			case "getMadadimByUserID":
			case "getMadadimLWByUserID":
				return json(stats(tag.equals("getMadadimByUserID") ? "madadim" : "madadimlw", p.get("USERID")));
			case "getNews":
				List<Map<String, String>> news = new ArrayList<>(tables.get("news"));
				news.sort((a, b) -> b.get("FULLDATE").compareTo(a.get("FULLDATE")));
				return json(news);
			case "getLatestVersion":
				List<Map<String, String>> versions = tables.get("versions");
				return json(versions.get(versions.size() - 1));
			case "getGamesByDateApproxWithStatistics":
				return json(gamesNearest(p.get("DATE"), "-1".equals(p.get("DIRECTION"))));
			case "getDecisionsByUserIDAndDate":
				return json(where("decisions", d -> d.get("USERID").equalsIgnoreCase(p.get("USERID"))
						&& find("games", "GAMEID", d.get("GAMEID")).get("DATE").equals(p.get("DATE"))));
			case "addupdateDecision":
				Map<String, String> newPick = row(p, "USERID", "GAMEID", "DECISION", "DECRESULT");
				tables.get("decisions").removeIf(d -> d.get("USERID").equalsIgnoreCase(newPick.get("USERID")) && d.get("GAMEID").equals(newPick.get("GAMEID")));
				tables.get("decisions").add(newPick);
				return null;
			case "updateGameStatus":
				Map<String, String> statusGame = find("games", "GAMEID", p.get("GAMEID"));
				if (statusGame != null)
					statusGame.put("STATUS", p.get("STATUS"));
				return null;
			case "getGamesByNick":
				List<Map<String, String>> teamGames = where("games", g -> g.get("HOMENICK").equalsIgnoreCase(p.get("NICK")) || g.get("AWAYNICK").equalsIgnoreCase(p.get("NICK")));
				teamGames.sort((a, b) -> (a.get("DATE") + a.get("TIME")).compareTo(b.get("DATE") + b.get("TIME")));
				return json(teamGames);
			case "sendActivationKey":
			case "forgotPassword":
				tables.get("mails").add(row(p, "TAG", "ID", "USERNAME"));
				return null;
			case "getLeaguesDetailsByUserID":
				return json(where("leagues", league -> isMember(league.get("LEAGUEID"), p.get("USERID"))));
			case "getRandomPublicLeagues":
				List<Map<String, String>> publicLeagues = select("leagues", "TYPE", "PUBLIC");
				java.util.Collections.shuffle(publicLeagues);
				return json(publicLeagues.subList(0, Math.min(10, publicLeagues.size())));
			case "getLeaguesLikeKeyword":
				return json(where("leagues", league -> league.get("LEAGUENAME").toLowerCase().contains(p.get("KEYWORD").toLowerCase())));
			case "getLeagueByID":
			case "getLeagueByLeaguename":
				String leagueKey = tag.equals("getLeagueByID") ? "LEAGUEID" : "LEAGUENAME";
				Map<String, String> leagueRow = find("leagues", leagueKey, p.get(leagueKey));
				return leagueRow == null ? "null" : json(leagueRow);
			case "isExistLeaguename":
				return "" + (find("leagues", "LEAGUENAME", p.get("LEAGUENAME")) != null);
			case "addLeague":
				int lastLeagueID = 0;
				for (Map<String, String> league : tables.get("leagues"))
					lastLeagueID = Math.max(lastLeagueID, Integer.parseInt(league.get("LEAGUEID")));
				Map<String, String> newLeague = row(p, "LEAGUEID", "LEAGUENAME", "ADMINID", "PASSWORD", "TYPE");
				newLeague.put("LEAGUEID", "" + (lastLeagueID + 1));
				tables.get("leagues").add(newLeague);
				return null;
			case "updateLeagueByID":
				Map<String, String> updatedLeague = find("leagues", "LEAGUEID", p.get("LEAGUEID"));
				if (updatedLeague != null)
					updatedLeague.putAll(row(p, "LEAGUENAME", "ADMINID", "PASSWORD", "TYPE"));
				return null;
			case "addUserToLeague":
				if (!isMember(p.get("LEAGUEID"), p.get("USERID")))
					tables.get("members").add(row(p, "LEAGUEID", "USERID"));
				return null;
			case "removeUserFromLeague":
				tables.get("members").removeIf(m -> m.get("LEAGUEID").equals(p.get("LEAGUEID")) && m.get("USERID").equalsIgnoreCase(p.get("USERID")));
				return null;
			case "isUserInLeague":
				return "" + isMember(p.get("LEAGUEID"), p.get("USERID"));
			case "getUsersAllByLeagueID":
			case "getUsersAllLWByLeagueID":
				List<Map<String, String>> leagueUsers = new ArrayList<>();
				for (Map<String, String> member : tables.get("users"))
					if (isMember(p.get("LEAGUEID"), member.get("ID")))
					{
						Map<String, String> standing = new LinkedHashMap<>(member);
						standing.putAll(stats(tag.equals("getUsersAllByLeagueID") ? "madadim" : "madadimlw", member.get("ID")));
						standing.put("USERID", member.get("ID"));
						leagueUsers.add(standing);
					}
				return json(leagueUsers);
			default:
				return "unknown TAG " + tag;
		}
	}

	// a log request carries no TAG: the visit is recorded
	private static String log(Map<String, String> p)
	{
		tables.get("logs").add(row(p, "USERID", "PAGE"));
		return null;
	}

	// league "0" is GLOBAL LEAGUE, which holds every active user; the others hold their members
	private static boolean isMember(String leagueID, String userID)
	{
		if ("0".equals(leagueID))
			return isActive(find("users", "ID", userID));
		for (Map<String, String> member : select("members", "LEAGUEID", leagueID))
			if (member.get("USERID").equalsIgnoreCase(userID))
				return true;
		return false;
	}

	// a user's stored stats row of the period's table, or zeros
	private static Map<String, String> stats(String table, String userID)
	{
		Map<String, String> found = find(table, "USERID", userID);
		if (found != null)
			return found;
		Map<String, String> zeros = new LinkedHashMap<>();
		for (String column : "WINS GAMES CSTREAK LSTREAK PCT PTS PCTRANK PTSRANK".split(" "))
			zeros.put(column, "0");
		return zeros;
	}

	// the games of the first date on or after date with games (on or before it when backwards), by kickoff,
	// each with the picks of the home team ("1") and of the away team ("2") counted from the decisions
	private static List<Map<String, String>> gamesNearest(String date, boolean backwards)
	{
		String nearest = null;
		for (Map<String, String> game : tables.get("games"))
		{
			String day = game.get("DATE");
			if ((backwards ? day.compareTo(date) <= 0 : day.compareTo(date) >= 0)
					&& (nearest == null || (backwards ? day.compareTo(nearest) > 0 : day.compareTo(nearest) < 0)))
				nearest = day;
		}
		List<Map<String, String>> games = new ArrayList<>();
		for (Map<String, String> game : select("games", "DATE", String.valueOf(nearest)))
		{
			Map<String, String> withPicks = new LinkedHashMap<>(game);
			int home = 0, away = 0;
			for (Map<String, String> decision : select("decisions", "GAMEID", game.get("GAMEID")))
			{
				home += decision.get("DECISION").equals("1") ? 1 : 0;
				away += decision.get("DECISION").equals("2") ? 1 : 0;
			}
			withPicks.put("HOMETEAMPICKS", "" + home);
			withPicks.put("AWAYTEAMPICKS", "" + away);
			games.add(withPicks);
		}
		games.sort((a, b) -> a.get("TIME").compareTo(b.get("TIME")));
		return games;
	}

	private static boolean isActive(Map<String, String> user)
	{
		return user != null && user.get("ISACTIVE").equalsIgnoreCase("true");
	}

	// the first row whose column equals value, letter case aside as in the backend's database
	private static Map<String, String> find(String table, String column, String value)
	{
		List<Map<String, String>> rows = select(table, column, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	// every row whose column equals value
	private static List<Map<String, String>> select(String table, String column, String value)
	{
		return where(table, row -> row.get(column).equalsIgnoreCase(value));
	}

	// every row that the condition holds for, in the table's order
	private static List<Map<String, String>> where(String table, Predicate<Map<String, String>> condition)
	{
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : tables.get(table))
			if (condition.test(row))
				rows.add(row);
		return rows;
	}

	private static Map<String, String> row(Map<String, String> params, String... columns)
	{
		Map<String, String> row = new LinkedHashMap<>();
		for (String column : columns)
			row.put(column, params.getOrDefault(column, ""));
		return row;
	}

	private static String json(Map<String, String> row)
	{
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : row.entrySet())
			sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
		return sb.append('}').toString();
	}

	private static String json(List<Map<String, String>> rows)
	{
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> row : rows)
			sb.append(sb.length() > 1 ? "," : "").append(json(row));
		return sb.append(']').toString();
	}

	private static String quote(String s)
	{
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	// the New York time as the page shows it, on a 12-hour clock: "<span id="currentTime">hh:mm:ss a, EEEE d, MMMM yyyy</span>"
	private static String timePage()
	{
		String fixed = System.getProperty("picks.clock");
		LocalDateTime now = fixed != null
				? LocalDateTime.parse(fixed, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
				: LocalDateTime.now(ZoneId.of("America/New_York"));
		return "<html><body><span id=\"currentTime\">"
				+ now.format(DateTimeFormatter.ofPattern("hh:mm:ss a, EEEE d, MMMM yyyy", Locale.US))
				+ "</span></body></html>";
	}
}
