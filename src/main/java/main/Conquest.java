/*
 * Runs a two-team conquest game on a Bukkit server. Players join red or blue through /conquest or
 * /c, and each team starts with a ticket count from config. Tickets drain on member deaths and
 * while the other side holds a flag at 100%. A scheduler task calls action() every 2 ticks: it
 * advances a game clock, runs a flag round for points A to E through Flag() and setFlag() on every
 * 11th run, and rebuilds the sidebar for everyone online. Game state sits in public fields shared
 * by the command handler, the event handlers and that task, and team rosters persist through
 * ListStore text files.
 */
package main;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

import util.ListStore;

/**
 * The class is both the plugin and its event listener, so onEnable registers it with itself.
 */
public class Conquest extends JavaPlugin implements Listener {

	public ScoreboardManager manager(){
		return Bukkit.getScoreboardManager();
	}
	
	/**
	 * Gates the whole game branch of action(); start sets it, and stop or a side running out of
	 * tickets clears it.
	 */
	public boolean doConquest = false;
	public Player globalsender;
	/**
	 * Tickets are doubles because the per-flag loss is read from config as a double; the sidebar
	 * truncates them to int.
	 */
	public double TicketsRed = 0;
	public double TicketsBlue = 0;
	public int globalhour = 0;
	public int globalmin = 0;
	public int globalsec = 0;
	/**
	 * globalten counts timer runs within the current second (0 to 9); globaltenFlag counts runs
	 * toward the next flag round (0 to 10).
	 */
	public int globalten = 0;
	public int globaltenFlag = 0;
	public ListStore list;
	/**
	 * Rosters keyed by player name, loaded from Red.txt and Blue.txt in the data folder and
	 * written back on disable.
	 */
	public ListStore TeamRed;
	public ListStore TeamBlue;
	
	/**
	 * Scratch output of Flag(): it writes the new percentage and owner here, and action() copies
	 * them into the per-flag fields right after each call.
	 */
	public int FlagPer = 0;
	public String FlagTeam = "none";
	/**
	 * Per-flag state: a percentage from 0 to 100 and an owner that only ever holds the literal
	 * "RED", "BLUE" or "none"; the == tests in action(), getColor(), setFlag() and Flag() compare
	 * references and rely on that.
	 */
	public int FlagAPer = 0;
	public String FlagATeam = "none";
	public int FlagBPer = 0;
	public String FlagBTeam = "none";
	public int FlagCPer = 0;
	public String FlagCTeam = "none";
	public int FlagDPer = 0;
	public String FlagDTeam = "none";
	public int FlagEPer = 0;
	public String FlagETeam = "none";
	
	
	/**
	 * A fresh board per call; a board accepts a given objective name only once, so objSelf needs a
	 * new board each time.
	 */
	public Scoreboard boardSelf(){
		return manager().getNewScoreboard();
	}
	public Objective objSelf(Scoreboard board){
		Objective objective = board.registerNewObjective("Points", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		
		objective.setDisplayName(ChatColor.ITALIC + "Conquest");
		return objective;
	}
	
	/**
	 * Same as objSelf but with a caller-chosen title; it registers the same "Points" name, so it
	 * cannot share a board with objSelf.
	 */
	public Objective objSelfTime(Scoreboard board, String headersc){
		Objective objective = board.registerNewObjective("Points", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		
		objective.setDisplayName(ChatColor.ITALIC+headersc);
		return objective;
	}
	
	/**
	 * Cancelled in onDisable and by task when abbruch is set; the game task itself runs on the
	 * Bukkit scheduler, not on this timer.
	 */
	Timer caretaker = new Timer();
	Boolean abbruch = false;
	Boolean glow = false;
	int i = 0;
	Location buhu; 
	
	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
        System.out.println(this.getDescription().getName() + " V" + this.getDescription().getVersion() + " enabled!");
        loadConfig();
        // The server runs action() on its main thread every 2 ticks (100 ms).
        this.getServer().getScheduler().runTaskTimer(this, task, 2, 2);
        
        // The rosters are created after the task is scheduled; its first run comes 2 ticks later,
        // after onEnable has returned, so the lists exist by then.
        String pluginFolder = getDataFolder().getAbsolutePath();
		(new File(pluginFolder)).mkdirs();
		
		list = new ListStore(new File(pluginFolder + File.separator + "disabled.txt"));
		TeamRed = new ListStore(new File(pluginFolder + File.separator + "Red.txt"));
		TeamBlue = new ListStore(new File(pluginFolder + File.separator + "Blue.txt"));
		
		list.load();
		TeamRed.load();
		TeamBlue.load();
	}
	
	/**
	 * Handed to the Bukkit scheduler as a plain Runnable; each run calls action() while abbruch is
	 * false.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
	
			if (abbruch == true) {
				caretaker.cancel();
			} else {
				action();
			}
		}
	};
	
	@Override
	public void onDisable() {
		// Writes roster changes back to disk so team membership survives a restart.
		list.save();
		TeamRed.save();
		TeamBlue.save();
		caretaker.cancel();
		System.out.println(this.getDescription().getName() + " V" + this.getDescription().getVersion() + " disabled!");
	}
	
	public void loadConfig(){
		FileConfiguration cfg = getConfig();
		// Fills missing keys from the defaults bundled with the plugin and writes the result to
		// config.yml.
		cfg.options().copyDefaults(true);
		saveConfig();
	}
	
	public void action(){
		// A new board is built on every run, so labels whose text changed (clock, percentages,
		// team sizes) replace old entries instead of piling up. Outside a game, players still get
		// this board, but with no scores on it.
		Scoreboard board = boardSelf();
		Objective objective = objSelf(board);
		if(doConquest == true){
			// Blue is tested first, so if both sides hit zero in the same run, red is declared the
			// winner. The rest of this block still runs once after a game ends here.
			if(TicketsBlue <= 0){
				doConquest = false;
				TicketsRed  = 0;
				TicketsBlue = 0;
				sendAll(ChatColor.DARK_AQUA + "[Conquest]"+ ChatColor.RED+ " Game ended! Team RED won!");
			}
			else if(TicketsRed <= 0){
				doConquest = false;
				TicketsRed  = 0;
				TicketsBlue = 0;
				sendAll(ChatColor.DARK_AQUA + "[Conquest]"+ ChatColor.RED+ " Game ended! Team " + ChatColor.BLUE + "BLUE" + ChatColor.RED + " won!");
			}
			
			
			// Flag rounds fire when the counter reaches 10, so they run on every 11th run, about
			// every 1.1 seconds.
			if(globaltenFlag == 10){
				globaltenFlag = 0;
				// Flag() leaves its result in FlagTeam and FlagPer, which must be copied back
				// before the next Flag() call overwrites them.
				Flag("A", FlagATeam, FlagAPer);
				FlagATeam = FlagTeam;
				FlagAPer = FlagPer;
				// Only a fully held flag drains the opponent, by cnfg.ticketsLosePerFlag per
				// round. With two flags at 100 for red and a loss of 1.5, blue loses 3 each round.
				if(FlagAPer == 100){
					if (FlagATeam == "RED"){
						TicketsBlue = TicketsBlue - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}else{
						TicketsRed = TicketsRed - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}
				}

				Flag("B", FlagBTeam, FlagBPer);
				FlagBTeam = FlagTeam;
				FlagBPer = FlagPer;
				if(FlagBPer == 100){
					if (FlagBTeam == "RED"){
						TicketsBlue = TicketsBlue - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}else{
						TicketsRed = TicketsRed - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}
				}

				Flag("C", FlagCTeam, FlagCPer);
				FlagCTeam = FlagTeam;
				FlagCPer = FlagPer;
				if(FlagCPer == 100){
					if (FlagCTeam == "RED"){
						TicketsBlue = TicketsBlue - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}else{
					TicketsRed = TicketsRed - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}
				}

				Flag("D", FlagDTeam, FlagDPer);
				FlagDTeam = FlagTeam;
				FlagDPer = FlagPer;
				if(FlagDPer == 100){
					if (FlagDTeam == "RED"){
						TicketsBlue = TicketsBlue - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}else{
					TicketsRed = TicketsRed - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}
				}

				Flag("E", FlagETeam, FlagEPer);
				FlagETeam = FlagTeam;
				FlagEPer = FlagPer;
				if(FlagEPer == 100){
					if (FlagETeam == "RED"){
						TicketsBlue = TicketsBlue - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}else{
					TicketsRed = TicketsRed - getConfig().getDouble("cnfg.ticketsLosePerFlag");
					}
				}
			}else{
				globaltenFlag++;
			}
			
			// A second is counted every 10 runs of the 100 ms timer.
			if(globalten == 9){
				globalten = 0;
				
				// Seconds roll into minutes and minutes into hours; hours have no upper bound.
				if(globalsec == 59){
					globalsec = 0;
					if(globalmin == 59){
						globalmin = 0;
						globalhour++;
					}else{
						globalmin++;
					}
					
				}else{
					globalsec++;
				}
				
			}else{
				globalten++;
			}
			
			// Seconds are always two digits. Minutes get a leading zero only when an hour field
			// precedes them, and the hour field appears only from the first hour on. 1 h 5 min 7 s
			// prints as 1:05:07, and 5 min 7 s as 5:07.
			String globalsec2 = globalsec + "";
			if(globalsec < 10){
				globalsec2 = "0" + globalsec;
			}
			String msg2 = "";
			if (globalhour > 0){
				msg2 = msg2 + globalhour +":";
			}
			String globalmin2 = globalmin + "";
			if(globalmin < 10 && globalhour > 0){
				globalmin2 = "0" + globalmin;
			}
			
			// Sidebar entries are keyed by their label text through offline-player lookups. The
			// label carries the team's member count, and the score is the ticket total truncated
			// to int, so 37.5 shows as 37.
			Score red = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.RED + "Red P:"+TeamRed.count()));
			red.setScore((int) TicketsRed);
			Score blue = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "Blue P:"+TeamBlue.count()));
			blue.setScore((int) TicketsBlue);
			// Fixed scores from 6 down to 1 keep the clock on top and flags A to E in order below
			// it; getColor() tints each flag line by its owner.
			Score Time = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.DARK_AQUA + "Time:"+ChatColor.GREEN + msg2 + globalmin2 + ":" + globalsec2));
			Time.setScore(6);
			Score Flag_a = objective.getScore(Bukkit.getOfflinePlayer(getColor(FlagATeam) + "Flag A "+FlagAPer+"%"));
			Flag_a.setScore(5);
			Score Flag_b = objective.getScore(Bukkit.getOfflinePlayer(getColor(FlagBTeam) + "Flag B "+FlagBPer+"%"));
			Flag_b.setScore(4);
			Score Flag_c = objective.getScore(Bukkit.getOfflinePlayer(getColor(FlagCTeam) + "Flag C "+FlagCPer+"%"));
			Flag_c.setScore(3);
			Score Flag_d = objective.getScore(Bukkit.getOfflinePlayer(getColor(FlagDTeam) + "Flag D "+FlagDPer+"%"));
			Flag_d.setScore(2);
			Score Flag_e = objective.getScore(Bukkit.getOfflinePlayer(getColor(FlagETeam) + "Flag E "+FlagEPer+"%"));
			Flag_e.setScore(1);
			
			
			
		}
		// Each run replaces whatever board a player had from the previous run.
		for(Player p : Bukkit.getServer().getOnlinePlayers()){
			p.setScoreboard(board);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerDie(PlayerDeathEvent evt){
		// Each death of a rostered player costs their team one ticket; the end check in action()
		// picks this up on its next run. Deaths of players on neither roster change nothing.
		Player p = evt.getEntity().getPlayer();
		if (TeamRed.contains(p.getName())) TicketsRed--;
		else if(TeamBlue.contains(p.getName())) TicketsBlue--;
		
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void dmg(EntityDamageEvent event){
		Entity e = event.getEntity();
		boolean z = e instanceof Player;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void spawn(PlayerRespawnEvent event){
		Player p = event.getPlayer();
		// Players on neither roster keep these zeros and respawn at 0, 0, 0 in the game world.
		Double x = 0.0;
		Double y = 0.0;
		Double z = 0.0;
		
		if(TeamRed.contains(p.getName())){
			x = getConfig().getDouble("cnfg.SpawnRed.X");
			y = getConfig().getDouble("cnfg.SpawnRed.Y");
			z = getConfig().getDouble("cnfg.SpawnRed.Z");
		}else if(TeamBlue.contains(p.getName())){
			x = getConfig().getDouble("cnfg.SpawnBlue.X");
			y = getConfig().getDouble("cnfg.SpawnBlue.Y");
			z = getConfig().getDouble("cnfg.SpawnBlue.Z");
		}
		
		Location location = new Location(this.getServer().getWorld(this.getConfig().getString("cnfg.GameWorld")), x, y, z);
		event.setRespawnLocation(location);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// Only players can use the command; other senders fall through and get true back with no
		// effect.
		if ((cmd.getName().equalsIgnoreCase("conquest")|| cmd.getName().equalsIgnoreCase("c")) && sender instanceof Player) {
			if (args.length == 1){
				if(compare(args[0], "start")){
					doConquest = true;
					// Both sides start with the same ticket count, the clock resets, and all five
					// flags return to 0% with no owner.
					TicketsRed = getConfig().getInt("cnfg.tickets");
					TicketsBlue = getConfig().getInt("cnfg.tickets");
					globalsec = 0;
					globalmin = 0;
					globalhour = 0;
					globalten = 0;
					
					FlagAPer = 0;
					FlagATeam = "none";
					
					FlagBPer = 0;
					FlagBTeam = "none";
					
					FlagCPer = 0;
					FlagCTeam = "none";
					
					FlagDPer = 0;
					FlagDTeam = "none";
					
					FlagEPer = 0;
					FlagETeam = "none";
					
					sendAll(ChatColor.DARK_AQUA + "[Conquest]"+ ChatColor.GREEN+ " New game startet!");
					
				}else if(compare(args[0], "stop")){
					// Stop only zeroes tickets and halts the game branch; rosters and flag state
					// stay as they are until the next start.
					doConquest = false;
					TicketsRed  = 0;
					TicketsBlue = 0;
					sendAll(ChatColor.DARK_AQUA + "[Conquest]"+ ChatColor.RED+ " Game ended!");
				}else if(compare(args[0], "leave")){
					// Blue is checked first, but join keeps each name on at most one roster, so
					// only one branch can match.
					if(TeamBlue.contains(sender.getName())){
						TeamBlue.remove(sender.getName());
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You succesfully left Team " + ChatColor.BLUE + "BLUE!");
					}else if(TeamRed.contains(sender.getName())){
						TeamRed.remove(sender.getName());
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You succesfully left Team " + ChatColor.RED + "RED!");
					}else{
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You were in no Team!");
					}
				}else{
					// Any other single word is echoed back between bars, and returning false makes
					// Bukkit show the command's usage text.
					sender.sendMessage("|" + args[0] + "|");
					Bukkit.getOfflinePlayer("").getName();
					return false;
				}
			}else if(args.length == 2){
				// The sender is added only when on neither roster, which keeps the two rosters
				// disjoint.
				if(compare(args[0], "join")){
					if(compare(args[1],"red")){
						if(!TeamBlue.contains(sender.getName()) && !TeamRed.contains(sender.getName())){
							TeamRed.add(sender.getName());
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You succesfully entered Team " + ChatColor.RED + "RED!");
						}else{
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You already have a Team!");
						}
					}else if(compare(args[1],"blue")){
						if(!TeamBlue.contains(sender.getName()) && !TeamRed.contains(sender.getName())){
							TeamBlue.add(sender.getName());
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You succesfully entered Team " + ChatColor.BLUE + "BLUE!");
						}else{
							sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " You already have a Team!");
						}
					}else{
						sender.sendMessage(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.RED + " Team not found!");
					}
				}else{
					return false;
				}
			}else{
				// Zero arguments, or three or more, also return false and show the usage text.
				return false;
			}
		}
		return true;

	}
	
	public void sendAll(String msg){
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			p.sendMessage(msg);
		}
	}
	
	public boolean compare(String one, String two){
		// Both words go through Bukkit.getOfflinePlayer, and the returned names are compared with
		// ==, which compares references, not text.
		if (Bukkit.getOfflinePlayer(one).getName()==Bukkit.getOfflinePlayer(two).getName()){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean onFlagc(Player p, String Flag) {
        // Box test with inclusive bounds read from the flag's min and max config keys. The
        // player's coordinates are first rounded to whole numbers, and a hit also messages the
        // player.
        Double xmin=getConfig().getDouble("cnfg.Flag"+ Flag +"min.X");
        Double ymin=getConfig().getDouble("cnfg.Flag"+ Flag +"min.Y");
        Double zmin=getConfig().getDouble("cnfg.Flag"+ Flag +"min.Z");
        Double xmax=getConfig().getDouble("cnfg.Flag"+ Flag +"max.X");
        Double ymax=getConfig().getDouble("cnfg.Flag"+ Flag +"max.Y");
        Double zmax=getConfig().getDouble("cnfg.Flag"+ Flag +"max.Z");
        Double xp=(double) Math.round(p.getLocation().getX());
        Double yp=(double) Math.round(p.getLocation().getY());
        Double zp=(double) Math.round(p.getLocation().getZ());
        if (xmax>=xp && xmin<=xp && ymax>=yp && ymin<=yp && zmax>=zp && zmin<=zp){
        	p.sendMessage("Du bist auf "+ Flag +"!");
        	return true;
        }else{
                return false;
        }
	}
	
	public boolean onFlag(Player p, String Flag) {
        // The player counts as on the flag when each rounded coordinate is within 2 of the
        // configured point, a 5×5×5 cube. With the flag at X 100, a player at X 102.4 rounds to
        // 102 and counts, while one at 102.6 rounds to 103 and does not. Each hit messages the
        // player, so anyone on a point gets this message every flag round.
        Double x=getConfig().getDouble("cnfg.Flag"+ Flag +".X");
        Double y=getConfig().getDouble("cnfg.Flag"+ Flag +".Y");
        Double z=getConfig().getDouble("cnfg.Flag"+ Flag +".Z");
        Double xp=(double) Math.round(p.getLocation().getX());
        Double yp=(double) Math.round(p.getLocation().getY());
        Double zp=(double) Math.round(p.getLocation().getZ());
        if ((xp-x)<=2 && (xp-x)>=-2 && (yp-y)<=2 && (yp-y)>=-2 && (zp-z)<=2 && (zp-z)>=-2){
        	p.sendMessage("Du bist auf "+ Flag +"!");
        	return true;
        }else{
                return false;
        }
	}
	
	/**
	 * Only the exact literals "RED" and "BLUE" match, by reference; "none" and anything else give
	 * gray.
	 */
	public ChatColor getColor(String Team){
		if (Team=="RED"){
	        return ChatColor.RED;
		}else if(Team=="BLUE"){
			return ChatColor.BLUE;
		}else{
			return ChatColor.GRAY;
		}
	}
	
	public void setFlag(String Team, int height, String Flag){
		// Draws a six-block column on the flag's configured point, from y up to y+5, in the world
		// named by cnfg.GameWorld.
		Double x=getConfig().getDouble("cnfg.Flag"+ Flag +".X");
	    Double y=getConfig().getDouble("cnfg.Flag"+ Flag +".Y");
	    Double z=getConfig().getDouble("cnfg.Flag"+ Flag +".Z");
	    int topBlock = 98; //stone bricks
	    int lowBlock = 85; // fence block
	    if (Team=="RED"){
	    	topBlock = 152; //redstone block
		}else if(Team=="BLUE"){
			topBlock = 57; //diamond block
		}
	    
	    Location location = new Location(this.getServer().getWorld(this.getConfig().getString("cnfg.GameWorld")), x, y+height, z);
	    
    	// Each level is chosen on its own: the level equal to height takes the team block, the
    	// base is otherwise stone brick, and the rest are fence. RED at height 3 gives, from the
    	// bottom, stone brick, fence, fence, redstone, fence, fence. At height 0 the team block
    	// replaces the base, and with team "none" the team block stays stone brick.
    	for(int h = 0; h<=5; h++) {
	    	location.setX(x);
	    	if (h == height){
		    	lowBlock=topBlock;
		    }else if(h == 0){
		    	lowBlock = 98;
		    }else{
		    	lowBlock = 85;
		    }
	    	location.setY(y+h);
	    	location.setZ(z);
	    	location.getBlock().setTypeId(lowBlock);
    	}
	}
	
	/**
	 * Computes one flag round and leaves the result in FlagPer and FlagTeam for the caller to copy
	 * back. The team with more members within range gains (difference × cnfg.percentPerPerson),
	 * truncated to int, up to 100; 3 red against 1 blue at 5 per person gives 10 points. A tie
	 * changes nothing but still redraws the flag.
	 */
	public void Flag(String Flag, String FlagTTeam, int FlagTPer){
		// Start from the flag's current state, so a tie returns it unchanged.
		FlagPer = FlagTPer;
		FlagTeam = FlagTTeam;
		int FlagRed = 0;
		int FlagBlue = 0;
		// Only online players are counted, and onFlag() decides whether each one is in range.
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			if(TeamRed.contains(player.getName())){
				if(onFlag(player, Flag)) FlagRed++;
			}
			if(TeamBlue.contains(player.getName())){
				if(onFlag(player, Flag)) FlagBlue++;
			}
		}
		if(FlagRed > FlagBlue){
				FlagRed = FlagRed - FlagBlue;
				FlagRed = (int) (FlagRed*getConfig().getDouble("cnfg.percentPerPerson"));
				// An attack on a flag held by the other team only lowers its percentage. Once that
				// reaches 0 or less, the flag switches to the attacker at 0 and fills up on later
				// rounds; BLUE at 10 against a red gain of 15 becomes RED at 0.
				if(FlagTeam == "BLUE"){
					FlagPer = FlagPer - FlagRed;
					if(FlagPer <= 0){
						FlagTeam = "RED";
						FlagPer = 0;
					}else{
						FlagTeam = "BLUE";
					}
				}else if(FlagPer > 0 && FlagPer < 20){
					FlagPer = FlagPer + FlagRed;
					FlagTeam = "RED";
					setFlag("RED",0, Flag);
				}else if(FlagPer < 40){
					FlagPer = FlagPer + FlagRed;
					FlagTeam = "RED";
					setFlag("RED",1, Flag);
				}else if(FlagPer < 60){
					FlagPer = FlagPer + FlagRed;
					FlagTeam = "RED";
					setFlag("RED",2, Flag);
				}else if(FlagPer < 80){
					FlagPer = FlagPer + FlagRed;
					FlagTeam = "RED";
					setFlag("RED",3, Flag);
				}else if(FlagPer < 100){
					FlagPer = FlagPer + FlagRed;
					FlagTeam = "RED";
					setFlag("RED",4, Flag);
				}else if(FlagPer >= 100){
					FlagPer = 100;
					FlagTeam = "RED";
					setFlag("RED",5, Flag);
				}else{
					FlagTeam = "none";
					FlagPer = 0;
				}
			}else if(FlagRed < FlagBlue){
				FlagBlue = FlagBlue - FlagRed;
				FlagBlue = (int) (FlagBlue*getConfig().getDouble("cnfg.percentPerPerson"));
				if(FlagTeam == "RED"){
					FlagPer = FlagPer - FlagBlue;
					if(FlagPer <= 0){
						FlagTeam = "BLUE";
						FlagPer = 0;
					}else{
						FlagTeam = "RED";
					}
				}else if(FlagPer > 0 && FlagPer < 20){
					FlagPer = FlagPer + FlagBlue;
					FlagTeam = "BLUE";
					setFlag("BLUE",0, Flag);
				}else if(FlagPer < 40){
					FlagPer = FlagPer + FlagBlue;
					FlagTeam = "BLUE";
					setFlag("BLUE",1, Flag);
				}else if(FlagPer < 60){
					FlagPer = FlagPer + FlagBlue;
					FlagTeam = "BLUE";
					setFlag("BLUE",2, Flag);
				}else if(FlagPer < 80){
					FlagPer = FlagPer + FlagBlue;
					FlagTeam = "BLUE";
					setFlag("BLUE",3, Flag);
				}else if(FlagPer < 100){
					FlagPer = FlagPer + FlagBlue;
					FlagTeam = "BLUE";
					setFlag("BLUE",4, Flag);
				}else if(FlagPer >= 100){
					FlagPer = 100;
					FlagTeam = "BLUE";
					setFlag("BLUE",5, Flag);
				}else{
					FlagTeam = "none";
					FlagPer = 0;
				}
			}
			// A gain can overshoot, for example 95 + 10, so the value is capped before the column
			// is redrawn from the new percentage. This redraw is what finally shows: 1 to 19 maps
			// to height 0, 0 and 20 to 39 map to 1, and so on up to 100 at height 5.
			if(FlagPer > 100) FlagPer = 100;
			if(FlagPer > 0 && FlagPer < 20){
				setFlag(FlagTeam,0, Flag);
			}else if(FlagPer < 40){
				setFlag(FlagTeam,1, Flag);
			}else if(FlagPer < 60){
				setFlag(FlagTeam,2, Flag);
			}else if(FlagPer < 80){
				setFlag(FlagTeam,3, Flag);
			}else if(FlagPer < 100){
				setFlag(FlagTeam,4, Flag);
			}else if(FlagPer >= 100){
				setFlag(FlagTeam,5, Flag);
			}else{
				setFlag("none",0, Flag);
			}
	}
	
}
