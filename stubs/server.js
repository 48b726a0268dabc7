// A stand-in for the app's backend server, for local runs and tests.
// It serves stubs/data.json (or the file named) on 127.0.0.1:8360 (env PORT may override):
//   node stubs/server.js [data file]
// Lists in the data file are tables ({keys, rows}); each row becomes one record.
'use strict';

const http = require('http');
const url = require('url');
const fs = require('fs');
const path = require('path');
const querystring = require('querystring');

const PORT = parseInt(process.env.PORT, 10) || 8360;
const HOST = '127.0.0.1';
const PAGE_SIZE = 10;
const IMAGES = path.join(__dirname, 'images');

function loadData(file) {
	const raw = JSON.parse(fs.readFileSync(file, 'utf8'));
	for (const k of Object.keys(raw)) {
		const v = raw[k];
		if (v && Array.isArray(v.keys) && Array.isArray(v.rows)) {
			raw[k] = v.rows.map(r => {
				const o = {};
				v.keys.forEach((key, i) => { o[key] = r[i]; });
				return o;
			});
		}
	}
	return raw;
}

const db = loadData(path.resolve(process.argv[2] || path.join(__dirname, 'data.json')));
const orders = [];
let nextOrderNo = 100001;

function pick(o, keys) {
	const r = {};
	for (const k of keys) r[k] = o[k];
	return r;
}

const stripTags = s => String(s || '').replace(/<[^>]*>/g, '');
const SHOP_KEYS = ['shop_id', 'shop_name', 'shop_logo', 'shop_address', 'shop_linkPhone', 'shop_introduction'];
const GOODS_KEYS = ['goods_id', 'shop_id', 'goods_name', 'goods_logo', 'goods_price', 'goods_offerPrice', 'goods_introduction'];
const GOODS_INFO_KEYS = ['goods_id', 'shop_id', 'goods_name', 'goods_logo', 'goods_price', 'goods_offerPrice',
	'goods_postage', 'shop_paystatus', 'goods_detail', 'goods_buynotes', 'goods_img'];
const NEWS_KEYS = ['NewsId', 'NewsTitle', 'NewsContent', 'NewsImage', 'NewsAddTime'];

const shop = s => Object.assign(pick(s, SHOP_KEYS), { shop_introduction: stripTags(s.shop_introduction) });
const shopInfo = s => pick(s, SHOP_KEYS);
const goods = g => pick(g, GOODS_KEYS);
const goodsOfShop = id => db.goods.filter(g => g.shop_id === id).map(goods);
const typeMenu = (m, idKey) => pick(m, [idKey, 'typeName', 'typeImg']);

function toInt(v) {
	return /^-?\d+$/.test(String(v)) ? parseInt(v, 10) : NaN;
}

function page(list, q) {
	const p = Math.max(toInt(q.page) || 1, 1);
	return list.slice((p - 1) * PAGE_SIZE, p * PAGE_SIZE);
}

const ok = (data, message) => ({ status: 0, message: message || '成功', data: data });
const fail = message => ({ status: 1, message: message, data: null });

function byId(list, key, id, what, make) {
	const found = list.find(x => x[key] === toInt(id));
	return found ? ok(make(found)) : fail(what + '不存在');
}

const routes = {
	'GET /index': () => ok({
		appName: db.appName,
		menuList: db.menuList.map(n => ({ menuName: n })),
		indexMenuList: db.typeOneMenus.map(m => typeMenu(m, 'typeOneID')),
		nineShopList: db.shops.slice(0, 9).map(shop),
		nineGoodList: db.goods.slice(0, 9).map(goods),
		newsAdList: db.ads.newsAdList,
		productAdList: db.ads.productAdList,
		videoImageList: db.ads.videoImageList,
		weiBoImageList: db.ads.weiBoImageList,
		versionCode: db.versionCode,
		versionName: db.versionName,
		downloadUrl: db.downloadUrl
	}),
	'GET /newsList': q => {
		const kw = String(q.keyword || '').trim().toLowerCase();
		const list = db.news.filter(n => !kw || (n.NewsTitle + n.NewsContent).toLowerCase().includes(kw));
		return ok(page(list, q).map(n => pick(n, NEWS_KEYS)));
	},
	'GET /newsDetail': q => byId(db.news, 'NewsId', q.NewsId, '资讯', n => n),
	'GET /weiboList': q => ok(page(db.weibo, q)),
	'GET /weixinList': q => ok(page(db.weixin, q)),
	'GET /videoList': q => ok(page(db.videos, q)),
	'GET /recList': () => ok(db.recApps),
	'GET /goodsDetail': q => byId(db.goods, 'goods_id', q.goods_id, '商品', g => ({
		shopInfo: shopInfo(db.shops.find(s => s.shop_id === g.shop_id) || {}),
		goodsInfo: pick(g, GOODS_INFO_KEYS),
		goodList: goodsOfShop(g.shop_id)
	})),
	'GET /typeTwoMenu': q => byId(db.typeOneMenus, 'typeOneID', q.typeOneID, '分类', t => ({
		typeTwoMenuList: db.typeTwoMenus.filter(m => m.typeOneID === t.typeOneID).map(m => typeMenu(m, 'typeTwoID')),
		shopList: db.shops.filter(s => s.typeOneID === t.typeOneID).map(shop)
	})),
	'GET /shopList': q => {
		const kw = String(q.keyword || '').trim().toLowerCase();
		const hasType = q.typeTwoID !== undefined && q.typeTwoID !== '';
		const type = toInt(q.typeTwoID);
		const list = db.shops.filter(s => (!hasType || s.typeTwoID === type)
			&& (!kw || s.shop_name.toLowerCase().includes(kw)));
		return ok(page(list, q).map(shop));
	},
	'GET /shopDetail': q => byId(db.shops, 'shop_id', q.shopID, '商家', s => ({
		shopInfo: shopInfo(s),
		goodList: goodsOfShop(s.shop_id)
	})),
	'GET /aboutUs': () => ok(db.aboutUs),
	'POST /submitOrder': (q, body) => {
		const f = querystring.parse(body);
		const missing = ['receiver_name', 'receiver_phone', 'receiver_address'].some(k => !String(f[k] || '').trim());
		if (missing) return fail('请填写收货人姓名、电话和地址');
		let items = [];
		try { items = JSON.parse(f.goods || '[]'); } catch (e) { return fail('商品信息有误'); }
		const order = {
			order_no: String(nextOrderNo++), goods: items, postage: f.postage, total: f.total,
			receiver_name: f.receiver_name, receiver_phone: f.receiver_phone, receiver_address: f.receiver_address
		};
		orders.push(order);
		return ok({ order_no: order.order_no }, '下单成功');
	}
};

function send(res, code, body) {
	const text = JSON.stringify(body);
	res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text) });
	res.end(text);
}

function sendImage(res, name) {
	const file = path.join(IMAGES, path.basename(name));
	fs.readFile(file, (err, buf) => {
		if (err || !/\.png$/.test(file)) return send(res, 404, fail('图片不存在'));
		res.writeHead(200, { 'Content-Type': 'image/png', 'Content-Length': buf.length });
		res.end(buf);
	});
}

const server = http.createServer((req, res) => {
	const u = url.parse(req.url, true);
	const p = u.pathname.replace(/\/+$/, '') || '/';
	let body = '';
	req.setEncoding('utf8');
	req.on('data', chunk => {
		body += chunk;
		if (body.length > 1e6) req.destroy();
	});
	req.on('end', () => {
		if (req.method === 'GET' && p.startsWith('/images/')) return sendImage(res, p.slice(8));
		const route = routes[req.method + ' ' + p];
		if (!route) return send(res, 404, fail('没有这个接口: ' + p));
		try {
			send(res, 200, route(u.query, body));
		} catch (e) {
			send(res, 500, fail('服务器错误'));
		}
	});
});

server.listen(PORT, HOST, () => {
	console.log('server stand-in listening on http://' + HOST + ':' + PORT + '/');
});

function stop() {
	server.close(() => process.exit(0));
	server.closeAllConnections();
}

process.on('SIGTERM', stop);
process.on('SIGINT', stop);
