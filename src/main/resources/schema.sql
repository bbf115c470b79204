create table locations (id serial primary key, label varchar(100), type int);
create table tables (id serial primary key, label varchar(100), id_locatie int, camera int default 0, defecta int default 0, murdara int default 0);
create table orders (id serial primary key, id_table int, status int, fiscal boolean, export_status varchar(255), stop_time timestamp);
create table tip_plata (id serial primary key, name varchar(100), map_ecr varchar(20), is_default int default 0);
create table rest_incasari (id serial primary key, id_order int, id_tip_plata int, suma double precision, comment varchar(255),
    client_index int, suma_inainte_rest double precision, dateadd timestamp);
create table bonfiscal_numbers (id serial primary key, id_order int, nr_casa varchar(50), nr_z int, nr_bon int, cod_oper varchar(50));
create table categories (id serial primary key, label varchar(100));
create table subcategories (id serial primary key, label varchar(100), id_category int);
create table products (id serial primary key, label varchar(200), status int default 1, id_subcategory int,
    cod varchar(50), cod_bare varchar(50), uz_intern int default 0, serviciu int default 0, um varchar(10) default 'BUC');
create table keys (id serial primary key);
create table messages (id serial primary key, id_key int, id_lang int, label varchar(255));
create table units (id serial primary key, id_key int);
create table stocks (id serial primary key, label varchar(200), id_unit int, marfa int default 0, id_tip_articol int, status int default 1);
create table produse_finite (id serial primary key, id_product int, id_stock int);
create table produse_reteta (id serial primary key, id_product int, sell_price double precision, status int, mod_preparare varchar(255),
    productie int, id_tip_articol int, last_updated timestamp);
create table recipes (id serial primary key, id_parent int, id_stock int, id_product int, quantity double precision);
create table productie (id serial primary key);
create table tip_cont_client (id serial primary key, produs_fictiv int);
create table servire (id serial primary key, servire varchar(100), status int, last_updated timestamp);
create table sales (id serial primary key, id_order int, id_product int, quantity_float double precision, ppu double precision,
    ppu_original double precision, id_promotion int, saledate timestamp, mod_preparare varchar(255), id_platou int,
    discount double precision, id_servire int, id_user2 int, client_index int, freeS1 varchar(255), freeS2 varchar(255),
    freeD1 double precision, freeD2 double precision, freeI1 int, ignore_promo int, cota_tva double precision,
    ppu_discounted_immutable double precision, id_parentsale int, printed int default 0, facturata int default 0,
    descarcata int default 0, id_plata int);
create table sales_pictures (id serial primary key, id_sale int, picture_name varchar(255));
create table clients (id serial primary key, name varchar(200), address varchar(255), phone varchar(50), email varchar(100),
    type int default 1, id_buletin int, category varchar(50), fiscal_code varchar(30), group_partner_intern int default 0, status int default 1);
create table buletine (id serial primary key, cnp varchar(13));
create table rezervari (id serial primary key, id_table int, id_client int, start_time timestamp, stop_time timestamp, status int);
create table users (id serial primary key, name varchar(100), password varchar(100), pda int);
create table user_log (id serial primary key, id_user int, action text, log_time timestamp);
create table audit_log (id serial primary key, id_user int, id_user_auth int, operation varchar(100), quantity double precision,
    details text, value double precision, id_order int, log_time timestamp);
create table shifts (id serial primary key, id_user int, hotel boolean, closed_at timestamp);
create table service_bookings (id serial primary key, id_client int, booking_time timestamp, cancelled boolean default false);
create table booked_items (id serial primary key, id_booking int, id_product int, quantity int);
create table fidelity_definitions (id serial primary key, name varchar(100), operation int, category int, points int,
    base_points int, initial_points int, days_to_expire int, days_birthday int, accumulation boolean, status int);
create table pda_tables (id serial primary key, id_table int, pda int, last_updated timestamp);
create table issued_documents (id serial primary key, id_client int, document_type int, number varchar(50), doc_date timestamp,
    due_date timestamp, total double precision);
create table client_payments (id serial primary key, id_client int, id_document int, payment_date timestamp, amount double precision);
create table warehouses (id serial primary key, name varchar(100), grupa varchar(50), marfa_account varchar(20), raw_material_account varchar(20));
create table nir (id serial primary key, id_invoice int, numar_nir int);
create table nir_entries (id serial primary key, id_nir int, nr_crt varchar(10), id_stock int, id_magazie int, um varchar(20),
    cant double precision, ppubtva double precision, ppustva double precision, ppuvtva double precision, id_tva int, denumire varchar(200));
create table product_sync (id serial primary key, erp varchar(50), resource_type varchar(50), id_local int, remote_code varchar(100), unit_name varchar(50));
create table global_events (id serial primary key, topic varchar(50), order_id int, create_at timestamp default localtimestamp);
create table global_event_processed (topic varchar(50) primary key, last_time timestamp);
create table supplier_invoices (id serial primary key, id_furnizor int, nr_factura varchar(50), data_emiterii timestamp, data_scadenta timestamp, tip int default 0);
create table vat_rates (id serial primary key, value double precision);
create table article_types (id serial primary key, label varchar(100), account varchar(20), stock_type int);
create table sequences (name varchar(100), key varchar(100), value int, primary key (name, key));
create table stock_movements (id serial primary key, type int, id_stock int, id_warehouse int, quantity double precision, price double precision, movement_date timestamp);
create table issued_document_lines (id serial primary key, id_document int, id_product int, quantity double precision, price double precision, vat_rate double precision);
create table issued_document_receipts (id serial primary key, id_document int, id_order int);
